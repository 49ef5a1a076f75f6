// Stand-in for Minecraft's TextureSheetParticle: a sized quad showing one sprite of its set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends Particle {
    protected float quadSize = 0.1f;
    protected ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected void pickSprite(SpriteSet sprites) { sprite = sprites.get(random); }

    public ResourceLocation getSprite() { return sprite; }
}
