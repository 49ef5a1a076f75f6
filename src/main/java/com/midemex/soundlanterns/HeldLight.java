package com.midemex.soundlanterns;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Light from sources the player is holding:
 *
 *   - Lanterns (and sound lanterns): a small, flickering glow at the player.
 *   - Flashlights (by mode): light points along the look direction, stopping at the first solid block.
 *
 * Implemented as transient light blocks placed in air around the player every other tick and removed
 * once the player no longer wants them there.
 */
@EventBusSubscriber(modid = "midemex_sound_lanterns")
public final class HeldLight {
    private HeldLight() {}

    /**
     * Flicker range for a held lantern's light level, inclusive at both ends.
     */
    private static final int MIN = 5, MAX = 8;

    /**
     * One player's lights from the last frame: the dimension they were placed in and each block
     * position mapped to its light level.
     */
    private record Spot(ResourceKey<Level> dim, Map<BlockPos, Integer> lights) {}
    private static final Map<UUID, Spot> SPOTS = new HashMap<>();

    public static boolean isLantern(ItemStack s) {
        if (s.isEmpty()) return false;
        if (s.is(Items.LANTERN) || s.is(Items.SOUL_LANTERN)) return true;
        return s.getItem() instanceof BlockItem bi && bi.getBlock() instanceof SoundLanternBlock;
    }

    public static boolean holdsLantern(Player p) {
        return isLantern(p.getMainHandItem()) || isLantern(p.getOffhandItem());
    }

    /**
     * Scans every player's lights, so the cost grows with players times lights. True if any player
     * currently wants a light at this position.
     */
    public static boolean isTracked(ResourceKey<Level> dim, BlockPos pos) {
        for (Spot s : SPOTS.values())
            if (s.dim().equals(dim) && s.lights().containsKey(pos)) return true;
        return false;
    }

    /**
     * Main hand is checked first. A flashlight in mode 0 counts as off, so an off flashlight in
     * the main hand lets a lit one in the offhand be used.
     */
    private static ItemStack heldFlashlight(Player p) {
        if (ModeItems.isFlashlight(p.getMainHandItem()) && ModeItems.getMode(p.getMainHandItem()) != 0) return p.getMainHandItem();
        if (ModeItems.isFlashlight(p.getOffhandItem()) && ModeItems.getMode(p.getOffhandItem()) != 0) return p.getOffhandItem();
        return ItemStack.EMPTY;
    }

    /**
     * Levels of 0 or below and unusable blocks are dropped. When two beam samples land in one
     * block, the brighter level is kept.
     */
    private static void put(ServerLevel level, Map<BlockPos, Integer> m, Vec3 v, int lvl) {
        BlockPos p = BlockPos.containing(v);
        if (lvl > 0 && usable(level, p)) m.merge(p.immutable(), lvl, Math::max);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.tickCount % 2 != 0) return;              // two-tick rate: smooth, still responsive

        UUID id = player.getUUID();
        Spot old = SPOTS.get(id);
        ServerLevel level = player.serverLevel();
        Map<BlockPos, Integer> want = new LinkedHashMap<>();

        if (player.isAlive() && !player.isSpectator()) {
            // Lantern: small glow at the player, flickering a little.
            if (holdsLantern(player)) {
                BlockPos eye = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
                // Falls back to the feet block when the eye block is occupied. If neither is
                // usable, the lantern gives no light this frame.
                BlockPos at = usable(level, eye) ? eye : player.blockPosition();   // prefer the eye position
                if (usable(level, at)) {
                    int lvl = MIN + level.random.nextInt(MAX - MIN + 1);   // 5..8
                    // The handler runs only on even ticks, so this keeps the old level on ticks 2,
                    // 6, 10… and rerolls on 0, 4, 8…. The level can change at most every 4 ticks.
                    if (old != null && old.dim().equals(level.dimension()) && old.lights().containsKey(at)
                            && player.tickCount % 4 != 0) lvl = old.lights().get(at);          // mostly hold, not jump
                    want.put(at.immutable(), lvl);
                }
            }

            // Flashlight: points ahead capped by the first solid block, getting brighter toward the end.
            ItemStack fl = heldFlashlight(player);
            if (!fl.isEmpty()) {
                int mode = ModeItems.getMode(fl);
                // Six ticks on, six off. At the two-tick rate that is three frames lit and three
                // dark. Game time, as the clients use for the drawn beam, keeps the two in step.
                boolean on = (level.getGameTime() / 6) % 2 == 0;   // ~0.3s on/off for the flashing modes
                // On the dark phase the flashing modes get base 0, so no points are wanted and the
                // previous frame's lights are removed below.
                int base = switch (mode) { case 1 -> 11; case 2 -> 13; case 3 -> 15; case 4 -> (on ? 15 : 0); case 5 -> (on ? 5 : 0); default -> 0; };
                double range = switch (mode) { case 1 -> 10.0; case 2 -> 16.0; default -> 24.0; };
                if (base > 0) {
                    Vec3 from = player.getEyePosition();
                    Vec3 to = from.add(player.getLookAngle().scale(range));
                    BlockHitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
                    // Backing off 0.6 from the hit keeps the last point in the air in front of the
                    // face rather than inside the block.
                    double dist = (hit.getType() == HitResult.Type.MISS) ? range : from.distanceTo(hit.getLocation()) - 0.6;
                    // A wall closer than one block gives no beam at all.
                    if (dist > 1.0) {
                        Vec3 dir = to.subtract(from).normalize();
                        // Brightness ramps toward the end. For base 13 (mode 2) the four points
                        // get 10, 11, 12 and 13.
                        put(level, want, from.add(dir.scale(dist * 0.25)), Math.max(1, base - 3));
                        put(level, want, from.add(dir.scale(dist * 0.50)), Math.max(1, base - 2));
                        put(level, want, from.add(dir.scale(dist * 0.75)), Math.max(1, base - 1));
                        put(level, want, from.add(dir.scale(dist)), base);
                        if (hit.getType() != HitResult.Type.MISS) {
                            // Also light the block just in front of the face that was hit.
                            Vec3 n = new Vec3(hit.getDirection().getStepX(), hit.getDirection().getStepY(), hit.getDirection().getStepZ());
                            put(level, want, hit.getLocation().add(n.scale(0.5)), base);
                        }
                    }
                }
            }
        }

        // Nothing placed before and nothing wanted now, so there is nothing to place or remove.
        if (want.isEmpty() && old == null) return;

        // Retire the previous frame's lights that the new frame no longer wants.
        if (old != null) {
            // May be null if that dimension is no longer loaded; removeIfUnshared then does
            // nothing.
            ServerLevel oldLevel = player.getServer().getLevel(old.dim());
            for (BlockPos p : old.lights().keySet())
                if (!want.containsKey(p) || !old.dim().equals(level.dimension())) removeIfUnshared(player.getServer(), oldLevel, id, old.dim(), p);
        }
        if (want.isEmpty()) { SPOTS.remove(id); return; }

        SPOTS.put(id, new Spot(level.dimension(), want));
        for (var e : want.entrySet()) {
            BlockState cur = level.getBlockState(e.getKey());
            // An existing light only gets a client update when its level differs, with no
            // neighbour updates. A fresh placement uses a full update.
            if (cur.is(ModBlocks.HELD_LIGHT.get())) {
                if (cur.getValue(HeldLightBlock.LEVEL) != e.getValue())
                    level.setBlock(e.getKey(), light(e.getValue()), Block.UPDATE_CLIENTS);   // level change only
            } else {
                level.setBlock(e.getKey(), light(e.getValue()), Block.UPDATE_ALL);           // place a new light
            }
        }
    }

    private static BlockState light(int level) {
        return ModBlocks.HELD_LIGHT.get().defaultBlockState().setValue(HeldLightBlock.LEVEL, level);
    }

    /** Reuse air or our own light block; skip anything else or unloaded. */
    private static boolean usable(ServerLevel level, BlockPos pos) {
        // Checked before getBlockState so the check never needs an unloaded chunk.
        if (!level.isLoaded(pos) || level.isOutsideBuildHeight(pos)) return false;
        BlockState s = level.getBlockState(pos);
        return s.isAir() || s.is(ModBlocks.HELD_LIGHT.get());
    }

    /** Restore a light to air only if no other tracked player still wants it there. */
    private static void removeIfUnshared(MinecraftServer server, ServerLevel lvl, UUID self, ResourceKey<Level> dim, BlockPos p) {
        // Lights in unloaded chunks are left where they are.
        if (lvl == null || !lvl.isLoaded(p)) return;
        for (var e : SPOTS.entrySet())
            if (!e.getKey().equals(self) && e.getValue().dim().equals(dim) && e.getValue().lights().containsKey(p)) return;
        // Only our own light block is reverted to air; anything placed there since stays.
        if (lvl.getBlockState(p).is(ModBlocks.HELD_LIGHT.get())) lvl.setBlock(p, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Drops the player's entry first, then removes each light no other player shares.
     */
    private static void clear(MinecraftServer server, UUID id) {
        Spot old = SPOTS.remove(id);
        if (old == null || server == null) return;
        ServerLevel lvl = server.getLevel(old.dim());
        for (BlockPos p : old.lights().keySet()) removeIfUnshared(server, lvl, id, old.dim(), p);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) clear(p.getServer(), p.getUUID());
    }

    @SubscribeEvent
    public static void onDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) clear(p.getServer(), p.getUUID());
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) clear(p.getServer(), p.getUUID());
    }

    @SubscribeEvent
    public static void onStopping(ServerStoppingEvent event) {
        // Iterates over a copy because clear removes entries from SPOTS.
        for (UUID id : List.copyOf(SPOTS.keySet())) clear(event.getServer(), id);
        SPOTS.clear();
    }
}
