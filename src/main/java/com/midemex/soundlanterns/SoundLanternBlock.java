/*
 * Extends the vanilla lantern with a block entity and a VOLUME state property from 0 to 3, which
 * starts at 3. Instances built with a non-negative holidayIndex use their own taller hit boxes. On
 * the client each lantern's block entity is handed to SoundLanternClientTick every tick. On the
 * server, using the block cycles the block entity's volume and shows it on the action bar. A
 * ticker copies that volume into VOLUME on ticks where the game time is a multiple of 32, so the
 * state can lag the block entity by up to 31 ticks.
 */
package com.midemex.soundlanterns;

import com.midemex.soundlanterns.client.SoundLanternClientTick;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A lantern (standing or hanging) that carries a {@link SoundLanternBlockEntity}. Using it cycles
 * the block entity's volume, which the server mirrors into the {@link #VOLUME} state property.
 */
public final class SoundLanternBlock extends LanternBlock implements EntityBlock {
    public static final IntegerProperty VOLUME = IntegerProperty.create("volume", 0, 3);

    private final SoundLanternsMod.Kind kind;
    /**
     * A value of -1 marks an ordinary lantern, and any value of 0 or more selects the holiday
     * shapes.
     */
    private final int holidayIndex;

    public SoundLanternBlock(SoundLanternsMod.Kind kind, BlockBehaviour.Properties properties) {
        this(kind, -1, properties);
    }

    public SoundLanternBlock(SoundLanternsMod.Kind kind, int holidayIndex, BlockBehaviour.Properties properties) {
        super(properties);
        this.kind = kind;
        this.holidayIndex = holidayIndex;
        // Starts from the parent's default state so HANGING and WATERLOGGED keep their values, and
        // sets VOLUME to its maximum.
        registerDefaultState(defaultBlockState().setValue(VOLUME, 3));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Keeps the parent's HANGING and WATERLOGGED properties, which getShape and the parent's
        // logic read.
        super.createBlockStateDefinition(builder);
        builder.add(VOLUME);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level,
            BlockPos pos, CollisionContext context) {
        if (holidayIndex >= 0) {
            // Both boxes span 2 to 14 pixels across. A hanging lantern spans 2 to 16 in height so
            // it touches the ceiling, and a standing one spans 0 to 14 so it rests on the floor.
            return state.getValue(HANGING)
                    ? Block.box(2, 2, 2, 14, 16, 14)
                    : Block.box(2, 0, 2, 14, 14, 14);
        }
        return super.getShape(state, level, pos, context);
    }

    public int holidayIndex() {
        return holidayIndex;
    }

    public SoundLanternsMod.Kind kind() {
        return kind;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SoundLanternBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
            BlockEntityType<T> type) {
        // The block entity type is not compared, so each ticker checks the entity with instanceof
        // before using it.
        if (level.isClientSide) {
            return (tickLevel, tickPos, tickState, blockEntity) -> {
                if (blockEntity instanceof SoundLanternBlockEntity lantern) {
                    SoundLanternClientTick.tick(tickLevel, tickPos, lantern);
                }
            };
        }

        // Every 32 ticks, sync the VOLUME state with the block entity's volume.
        return (tickLevel, tickPos, tickState, blockEntity) -> {
            // The mask is zero only when the game time is a multiple of 32; for example, time 64
            // passes and time 65 returns early.
            if ((tickLevel.getGameTime() & 31) != 0) return;
            if (!(blockEntity instanceof SoundLanternBlockEntity lantern)) return;
            // Writes only on a mismatch, so a steady volume causes no block updates; UPDATE_ALL
            // notifies neighbours and sends the new state to clients.
            if (tickState.getValue(VOLUME) != lantern.volume()) {
                tickLevel.setBlock(tickPos, tickState.setValue(VOLUME, lantern.volume()), Block.UPDATE_ALL);
            }
        };
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hitResult) {
        // Without a matching block entity, the parent lantern's use handling applies instead.
        if (level.getBlockEntity(pos) instanceof SoundLanternBlockEntity lantern) {
            if (!level.isClientSide) {
                // Only the server changes the volume; the true flag shows the message on the
                // action bar instead of in chat.
                lantern.cycleVolume();
                // The key follows the new volume, so volume 2 shows
                // block.midemex_sound_lanterns.volume.2.
                player.displayClientMessage(Component.translatable(
                        "block.midemex_sound_lanterns.volume." + lantern.volume()), true);
            }
            // Returns SUCCESS on the client, which swings the arm, and CONSUME on the server.
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        return super.useWithoutItem(state, level, pos, player, hitResult);
    }
}
