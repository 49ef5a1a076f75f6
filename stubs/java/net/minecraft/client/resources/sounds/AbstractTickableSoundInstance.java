// Stand-in for Minecraft's AbstractTickableSoundInstance: a sound the sound manager ticks until it stops.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    protected final ResourceLocation location;
    protected final SoundSource source;
    protected final RandomSource random;
    protected float volume = 1, pitch = 1;
    protected double x, y, z;
    protected boolean looping, relative;
    protected int delay;
    protected SoundInstance.Attenuation attenuation = SoundInstance.Attenuation.LINEAR;
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.location = sound.getLocation();
        this.source = source;
        this.random = random;
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public boolean isLooping() { return looping; }
    /**
     * Returns the field alone, whereas the game multiplies it by the sound's sampled volume.
     */
    @Override public float getVolume() { return volume; }
    public boolean isStopped() { return stopped; }

    protected final void stop() {
        stopped = true;
        looping = false;
    }

    public abstract void tick();
}
