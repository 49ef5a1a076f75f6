package com.midemex.soundlanterns.client;

import com.midemex.soundlanterns.SoundLanternBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * A looping positional sound owned by one Sound Lantern — started by
 * SoundLanternClientTick while the lantern has gain and is unpowered, stopped
 * by its own tick() when the lantern is removed or replaced, muted or powered,
 * or the world changes. Its volume follows the lantern's gain.
 */
public final class LanternAmbienceSound extends AbstractTickableSoundInstance {

    private final Level level;
    private final BlockPos pos;
    private final SoundLanternBlockEntity lantern;

    public LanternAmbienceSound(SoundEvent sound, Level level, BlockPos pos,
                                SoundLanternBlockEntity lantern) {
        super(sound, SoundSource.BLOCKS, SoundInstance.createUnseededRandom());
        this.level = level;
        this.pos = pos;
        this.lantern = lantern;
        // Centered in the block.
        this.x = pos.getX() + 0.5;
        this.y = pos.getY() + 0.5;
        this.z = pos.getZ() + 0.5;
        // Loops with no delay between repeats; LINEAR attenuation fades with distance.
        this.looping = true;
        this.delay = 0;
        this.attenuation = Attenuation.LINEAR;
        this.relative = false;
        // Starts at the current gain so the first frames match.
        this.volume = lantern.gain();
    }

    @Override
    public void tick() {
        // Identity compare: a replaced lantern at the same pos is a new object, so this loop stops
        // and SoundLanternClientTick starts one for the new lantern.
        boolean gone = Minecraft.getInstance().level != this.level
                || this.lantern.isRemoved()
                || this.level.getBlockEntity(this.pos) != this.lantern
                || this.lantern.gain() <= 0.0f
                || this.level.hasNeighborSignal(this.pos);
        if (gone) {
            this.stop();
            return;
        }
        // Follows gain changes while playing.
        this.volume = this.lantern.gain();
    }
}
