/*
 * Provides an invisible, shapeless block that holds a LEVEL value and keeps itself alive only
 * while HeldLight still reports its position as tracked. Placement on the server starts a 20-tick
 * scheduled tick, and each tick either schedules the next one or replaces the block with air, so
 * the block disappears at most about 20 ticks after tracking ends. The empty shapes and the
 * lighting overrides make the block invisible to players: they cannot see, target or collide with
 * it, and it does not darken its surroundings.
 */
package com.midemex.soundlanterns;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An invisible, non-colliding light block used for held lanterns. Every 20 ticks it checks whether
 * {@link HeldLight} still tracks its position and removes itself once it no longer does.
 */
public final class HeldLightBlock extends Block {
    /**
     * Reuses the vanilla shared LEVEL property, whose range is 0 to 15, rather than defining a new
     * one.
     */
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;

    public HeldLightBlock(BlockBehaviour.Properties props) {
        super(props);
        // A block placed without an explicit state starts at level 7.
        registerDefaultState(this.stateDefinition.any().setValue(LEVEL, 7));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // LEVEL must be registered here, or setting it on the default state in the constructor
        // would throw.
        builder.add(LEVEL);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    protected VoxelShape getShape(BlockState s, BlockGetter g, BlockPos p, CollisionContext c) {
        // An empty outline shape means the block cannot be targeted or highlighted.
        return Shapes.empty();
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState s, BlockGetter g, BlockPos p, CollisionContext c) {
        return Shapes.empty();
    }

    @Override
    protected VoxelShape getOcclusionShape(BlockState s, BlockGetter g, BlockPos p) {
        // An empty occlusion shape stops neighbouring block faces from being culled behind it.
        return Shapes.empty();
    }

    @Override
    protected float getShadeBrightness(BlockState s, BlockGetter g, BlockPos p) {
        // Full shade brightness keeps ambient occlusion from darkening faces next to the block.
        return 1f;
    }

    @Override
    protected boolean propagatesSkylightDown(BlockState s, BlockGetter g, BlockPos p) {
        return true;
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        // Only the server starts the tick chain; client copies of the block never schedule ticks.
        if (!level.isClientSide) level.scheduleTick(pos, this, 20);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Rescheduling on every tracked check is what keeps the chain going; once a check fails,
        // nothing schedules another tick.
        boolean keep = HeldLight.isTracked(level.dimension(), pos);
        if (keep) level.scheduleTick(pos, this, 20);
        else level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
}
