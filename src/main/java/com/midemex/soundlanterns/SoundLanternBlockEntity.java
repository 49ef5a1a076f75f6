package com.midemex.soundlanterns;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Holds the per-lantern volume level, which persists and syncs like vanilla state. */
public final class SoundLanternBlockEntity extends BlockEntity {
    /**
     * Valid range is 0..3. Loading clamps to it, and cycleVolume stays inside it.
     */
    private int volume = 3; // 0=off, 1=quiet ... 3=loud

    public SoundLanternBlockEntity(BlockPos pos, BlockState state) {
        super(SoundLanternsMod.SOUND_LANTERN_BE.get(), pos, state);
    }

    public int volume() {
        return volume;
    }

    /** Linear gain derived from the volume level. */
    public float gain() {
        // Any level outside 1..3, including 0, yields silence.
        return switch (volume) {
            case 1 -> 0.25f;
            case 2 -> 0.5f;
            case 3 -> 1.0f;
            default -> 0.0f;
        };
    }

    public SoundLanternsMod.Kind kind() {
        if (this.getBlockState().getBlock() instanceof SoundLanternBlock lantern) {
            return lantern.kind();
        }
        // Fallback for a state whose block is not a SoundLanternBlock.
        return SoundLanternsMod.Kind.FIREPLACE;
    }

    public SoundEvent soundEvent() {
        // A negative holidayIndex marks a base lantern. A non-negative one indexes HOLIDAY_SOUNDS,
        // in the same order as HOLIDAYS.
        if (this.getBlockState().getBlock() instanceof SoundLanternBlock lantern && lantern.holidayIndex() >= 0) {
            return SoundLanternsMod.HOLIDAY_SOUNDS.get(lantern.holidayIndex()).get();
        }
        return SoundLanternsMod.soundFor(this.kind());
    }

    /** Step the volume down one level: loud -> ... -> silent, then back to loud. */
    public void cycleVolume() {
        // Adding 3 mod 4 is a decrement with wrap-around: 3 -> 2 -> 1 -> 0 -> 3.
        this.volume = (this.volume + 3) % 4;
        this.setChanged();
        if (this.level != null) {
            BlockState state = this.getBlockState();
            // Mirror the volume into the block state so the light level follows it.
            if (state.hasProperty(SoundLanternBlock.VOLUME)) {
                state = state.setValue(SoundLanternBlock.VOLUME, this.volume);
                // UPDATE_ALL notifies neighbours and sends the change to clients, so the light level
                // is recomputed.
                level.setBlock(this.worldPosition, state, Block.UPDATE_ALL);
            }
            // Runs even when the state has no VOLUME property, so clients still receive the new
            // volume through getUpdatePacket.
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Volume", this.volume);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing tag reads as 0, which loads as silent rather than the default 3. Stored values
        // outside 0..3 are clamped.
        this.volume = Mth.clamp(tag.getInt("Volume"), 0, 3);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Only the volume is synced. Clients read it back through loadAdditional, which clamps it.
        tag.putInt("Volume", this.volume);
        return tag;
    }
}
