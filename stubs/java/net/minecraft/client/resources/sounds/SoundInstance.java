// Stand-in for Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation getLocation();
    boolean isLooping();
    float getVolume();

    static RandomSource createUnseededRandom() { return RandomSource.create(); }

    /**
     * Only LINEAR here; the game also has NONE.
     */
    enum Attenuation { LINEAR }
}
