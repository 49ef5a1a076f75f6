// Stand-in for Minecraft's Level: block states, block entities and their tickers, scheduled block
// ticks, game time, a seeded random and entities. tick() runs one game tick of all of them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    private record ScheduledTick(BlockPos pos, Block block, long time) {}

    public final boolean isClientSide;
    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    private long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        // The random is seeded from the dimension's id, so every run repeats the same numbers,
        // while Minecraft's level random is not seeded this way.
        this.random = RandomSource.create(dimension.location().hashCode());
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return isClientSide; }
    public long getGameTime() { return gameTime; }
    public MinecraftServer getServer() { return null; }
    /**
     * The build range is fixed from -64 up to 320 for every dimension, the nether included, whose
     * Minecraft range is 0 to 256.
     */
    public int getMinBuildHeight() { return -64; }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= 320; }

    /** The stand-in's world is loaded everywhere within the build height. */
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos); }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Sets a block: a new block replaces the block entity (an EntityBlock makes its own), the server runs the
     * state's onPlace, the block entity's ticker is fetched for the new state, and flag 2 sends the change on.
     */
    @SuppressWarnings("unchecked")
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state) || isOutsideBuildHeight(pos)) return false;
        blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (old.getBlock() != state.getBlock()) {
            if (be != null) be.setRemoved();
            blockEntities.remove(pos);
            tickers.remove(pos);
            be = state.getBlock() instanceof EntityBlock eb ? eb.newBlockEntity(pos, state) : null;
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        } else if (be != null) {
            be.setBlockState(state);
        }
        if (be != null) {
            BlockEntityTicker<?> ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, be.getType());
            if (ticker == null) tickers.remove(pos);
            else tickers.put(pos, (BlockEntityTicker<BlockEntity>) ticker);
        }
        if (!isClientSide) state.onPlace(this, pos, old, false);
        // Flag 1 is ignored, so neighbours are never notified, unlike Minecraft, where it makes
        // them run their neighbour updates.
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        return true;
    }

    /** Sends a block change to the clients; only a server level has any. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        for (ScheduledTick t : scheduledTicks) if (t.pos().equals(pos) && t.block() == block) return;
        scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    /** True when a neighbouring block gives a redstone signal. */
    public boolean hasNeighborSignal(BlockPos pos) {
        // Any neighbour that is a signal source counts here, even one giving no power, while
        // Minecraft needs a neighbour's signal strength above zero.
        for (Direction d : Direction.values()) if (getBlockState(pos.relative(d)).isSignalSource()) return true;
        return false;
    }

    /** Walks the ray block by block and stops at the first block whose shape it enters. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo(), d = to.subtract(from);
        double[] o = {from.x, from.y, from.z}, dir = {d.x, d.y, d.z}, next = new double[3], step = new double[3];
        int[] p = {Mth.floor(from.x), Mth.floor(from.y), Mth.floor(from.z)};
        for (int i = 0; i < 3; i++) {
            step[i] = dir[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / dir[i]);
            next[i] = dir[i] == 0 ? Double.MAX_VALUE : (dir[i] > 0 ? p[i] + 1 - o[i] : o[i] - p[i]) * step[i];
        }
        while (true) {
            BlockPos pos = new BlockPos(p[0], p[1], p[2]);
            BlockHitResult hit = context.getBlockShape(getBlockState(pos), this, pos).clip(from, to, pos);
            if (hit != null) return hit;
            int i = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[i] > 1) return BlockHitResult.miss(to, Direction.getNearest(-d.x, -d.y, -d.z), BlockPos.containing(to));
            p[i] += dir[i] > 0 ? 1 : -1;
            next[i] += step[i];
        }
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {}

    public abstract void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        // Cancelling the event has no effect: the entity is already added and true is returned,
        // whereas in NeoForge a cancelled join keeps the entity out.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public List<? extends Player> players() { return entitiesOf(Player.class); }

    protected <T> List<T> entitiesOf(Class<T> type) {
        return entities.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    /** One game tick: time, due block ticks, block-entity tickers, then entities. */
    public void tick() {
        gameTime++;
        for (ScheduledTick t : List.copyOf(scheduledTicks)) {
            if (t.time() > gameTime) continue;
            scheduledTicks.remove(t);
            BlockState state = getBlockState(t.pos());
            if (state.is(t.block())) state.tick((ServerLevel) this, t.pos(), random);
        }
        // Block entities tick before entities here, while Minecraft's server level ticks entities
        // first.
        new HashMap<>(tickers).forEach((pos, ticker) -> ticker.tick(this, pos, getBlockState(pos), blockEntities.get(pos)));
        for (Entity e : List.copyOf(entities)) e.tick();
    }
}
