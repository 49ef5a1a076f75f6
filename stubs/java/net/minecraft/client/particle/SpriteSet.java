// Stand-in for Minecraft's SpriteSet: the sprites a particle type's JSON names.
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    ResourceLocation get(RandomSource random);
}
