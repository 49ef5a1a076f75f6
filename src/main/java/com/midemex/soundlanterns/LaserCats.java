package com.midemex.soundlanterns;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Cats and ocelots chase the dot projected onto the world by held Laser Pointers. Every cat/ocelot
 * gets a {@link ChaseGoal} added to its goal selector; the goal reads the dots that player ticks
 * write to the `DOTS` map. Sitting, leashed, sleeping, riding and airborne cats don't start a chase.
 */
@EventBusSubscriber(modid = "midemex_sound_lanterns")
public final class LaserCats {
    private LaserCats() {}

    /** Farthest a laser dot can be projected. */
    private static final double RANGE = 32;
    /** Cats won't start chasing a dot further than this. */
    private static final double CAT_RADIUS = 16;

    /**
     * time is the game time when the dot was written; the chase goal treats dots older than 12
     * ticks as stale.
     */
    private record Dot(ResourceKey<Level> dim, Vec3 pos, long time) {}
    private static final Map<UUID, Dot> DOTS = new HashMap<>();

    private static boolean laserOn(ServerPlayer p) {
        ItemStack main = p.getMainHandItem(), off = p.getOffhandItem();
        return (ModeItems.isLaser(main) && ModeItems.getMode(main) != 0)
                || (ModeItems.isLaser(off) && ModeItems.getMode(off) != 0);
    }

    /**
     * True if the dot's block or one of the two blocks below it is something a cat shouldn't be led
     * into (lava, fire, magma, campfires, cactus, berry bushes, wither roses), or the dot is near the
     * world floor.
     */
    private static boolean unsafe(ServerLevel level, BlockPos pos) {
        // Checks the dot's block and the two blocks below it.
        for (int i = 0; i <= 2; i++) {
            BlockPos q = pos.below(i);
            var s = level.getBlockState(q);
            if (s.getFluidState().is(FluidTags.LAVA) || s.is(Blocks.FIRE) || s.is(Blocks.SOUL_FIRE)
                    || s.is(Blocks.MAGMA_BLOCK) || s.is(Blocks.CAMPFIRE) || s.is(Blocks.SOUL_CAMPFIRE)
                    || s.is(Blocks.CACTUS) || s.is(Blocks.SWEET_BERRY_BUSH) || s.is(Blocks.WITHER_ROSE))
                return true;
        }
        // A dot less than two blocks above the world floor is also refused.
        return pos.getY() < level.getMinBuildHeight() + 2;
    }

    /** Dot updates: one ray clip every 5 ticks, only while the laser is on. */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Updates every 5 ticks against the 12-tick staleness limit, so one missed update keeps
        // the dot alive but two end the chase.
        if (!(event.getEntity() instanceof ServerPlayer p) || p.tickCount % 5 != 0) return;
        if (!p.isAlive() || p.isSpectator() || !laserOn(p)) { DOTS.remove(p.getUUID()); return; }

        ServerLevel level = p.serverLevel();
        Vec3 from = p.getEyePosition();
        BlockHitResult hit = level.clip(new ClipContext(from, from.add(p.getLookAngle().scale(RANGE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        if (hit.getType() == HitResult.Type.MISS) { DOTS.remove(p.getUUID()); return; }
        Vec3 n = new Vec3(hit.getDirection().getStepX(), hit.getDirection().getStepY(), hit.getDirection().getStepZ());
        // Nudging 0.4 off the hit face puts the dot's block in the air in front of the surface.
        Vec3 pos = hit.getLocation().add(n.scale(0.4));
        if (unsafe(level, BlockPos.containing(pos))) { DOTS.remove(p.getUUID()); return; }
        DOTS.put(p.getUUID(), new Dot(level.dimension(), pos, level.getGameTime()));
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) { DOTS.remove(event.getEntity().getUUID()); }

    /**
     * Fires for every living entity; removing a UUID that has no dot does nothing.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) { DOTS.remove(event.getEntity().getUUID()); }

    @SubscribeEvent
    public static void onStopping(ServerStoppingEvent event) { DOTS.clear(); }

    /** Cats and ocelots get the chase goal added to their goal selector on the server. */
    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        var en = event.getEntity();
        if (event.getLevel().isClientSide() || !(en instanceof Cat || en instanceof Ocelot)) return;
        ((Mob) en).goalSelector.addGoal(3, new ChaseGoal((Mob) en));
    }

    private static boolean sitting(Mob m) {
        return m instanceof TamableAnimal t && (t.isOrderedToSit() || t.isInSittingPose());
    }

    private static final class ChaseGoal extends Goal {
        private final Mob mob;
        private UUID owner;
        /**
         * cool starts at 20, so a newly joined mob waits 20 gate checks before its first real look
         * for a dot.
         */
        private int cool = 20, repath, fails;

        ChaseGoal(Mob mob) { this.mob = mob; setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

        private Dot fresh(UUID id) {
            Dot d = DOTS.get(id);
            if (d == null || d.dim() != mob.level().dimension()) return null;
            if (mob.level().getGameTime() - d.time() > 12) return null;          // dot went stale (player stopped)
            return d;
        }

        public boolean canUse() {
            // cool only counts down while some dot exists, and only an expired cool reaches the
            // per-mob checks below.
            if (DOTS.isEmpty() || --cool > 0) return false;                       // cheap gate before any per-entity work
            cool = 10 + mob.getRandom().nextInt(5);                               // re-check every 10-14 ticks
            if (sitting(mob) || mob.isPassenger() || mob.isLeashed() || mob.isSleeping() || !mob.onGround()) return false;
            // Starting at 16² = 256 restricts the search to dots within 16 blocks, and the nearest
            // one wins.
            double best = CAT_RADIUS * CAT_RADIUS;
            owner = null;
            for (var en : DOTS.entrySet()) {
                Dot d = fresh(en.getKey());
                if (d == null) continue;
                double dist = d.pos().distanceToSqr(mob.position());
                if (dist < best) { best = dist; owner = en.getKey(); }
            }
            return owner != null;
        }

        public boolean canContinueToUse() {
            // Four consecutive failed path attempts end the chase.
            if (owner == null || sitting(mob) || mob.isLeashed() || fails >= 4) return false;
            Dot d = fresh(owner);
            // 484 = 22². A chase keeps going up to 22 blocks, farther than the 16 needed to start
            // one, so it doesn't stop and restart at the edge.
            return d != null && d.pos().distanceToSqr(mob.position()) < 484.0;
        }

        public void start() { repath = 0; fails = 0; }

        public void tick() {
            Dot d = fresh(owner);
            // A stale dot makes this a no-op; canContinueToUse then ends the goal.
            if (d == null) return;
            Vec3 t = d.pos();
            mob.getLookControl().setLookAt(t.x, t.y, t.z, 30, 30);
            // Horizontal distance only; the mob's own Y stands in for the dot's.
            double dist2 = mob.position().distanceToSqr(t.x, mob.getY(), t.z);
            // Beyond 1.5 blocks it walks; within it the cat stops and plays at the dot.
            if (dist2 > 1.5 * 1.5) {
                // start sets repath to 0, so the first tick paths at once.
                if (--repath <= 0) {                                              // repath every 5 ticks
                    repath = 5;
                    if (!mob.getNavigation().moveTo(t.x, t.y, t.z, 1.3)) fails++; else fails = 0;
                }
            } else {
                mob.getNavigation().stop();
                RandomSource rnd = mob.getRandom();
                if (mob.onGround() && rnd.nextInt(14) == 0) mob.getJumpControl().jump();   // pounce at it
                if (rnd.nextInt(120) == 0)
                    mob.playSound(mob instanceof Cat ? SoundEvents.CAT_AMBIENT : SoundEvents.OCELOT_AMBIENT,
                            0.8f, 1.1f + rnd.nextFloat() * 0.3f);
            }
        }

        public void stop() { mob.getNavigation().stop(); owner = null; }
    }
}
