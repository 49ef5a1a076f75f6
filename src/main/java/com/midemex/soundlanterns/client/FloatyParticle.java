/*
 * Sprite particles that drift with a small sine sway and fade out. Each Provider holds one set of
 * gravity, life, size and spin settings. Each particle it creates randomises its lifetime, size,
 * sway phase, starting roll and spin speed. Each tick adds the sway to the velocity before the
 * base tick moves the particle, then lowers alpha near the end of its life.
 */
package com.midemex.soundlanterns.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Soft sprite particle with a gentle horizontal sway, optional spin, and a
 * fade-out over the last 30% of its life.
 */
public final class FloatyParticle extends TextureSheetParticle {
    private final float spinSpeed;
    private final float phase;

    private FloatyParticle(ClientLevel level, double x, double y, double z,
                           double xd, double yd, double zd, SpriteSet sprites,
                           float gravity, int life, float size, boolean spin) {
        super(level, x, y, z);
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.gravity = gravity;
        // Adds up to half of life again: a life of 40 gives a lifetime of 40 to 60 ticks.
        this.lifetime = life + random.nextInt(life / 2 + 1);
        // The size varies from 80% to 120% of the provider's size.
        this.quadSize = size * (0.8f + random.nextFloat() * 0.4f);
        this.hasPhysics = false;
        this.friction = 0.97f;
        this.phase = random.nextFloat() * 6.28f;
        // The spin is at most ±0.125 radians per tick, and 0 when spin is off.
        this.spinSpeed = spin ? (random.nextFloat() - 0.5f) * 0.25f : 0f;
        this.roll = random.nextFloat() * 6.28f;
        // oRoll matches roll so the first frame does not interpolate from 0.
        this.oRoll = this.roll;
        pickSprite(sprites);
    }

    @Override
    public void tick() {
        // The previous roll is saved before it changes, so rendering can interpolate between the
        // two.
        oRoll = roll;
        roll += spinSpeed;
        // Sway added on top of the normal movement; super.tick() moves and applies friction.
        xd += Math.sin(age * 0.18 + phase) * 0.0008;
        zd += Math.cos(age * 0.15 + phase) * 0.0008;
        super.tick();
        // With a lifetime of 50 the fade starts at age 35, and at age 40 alpha is 1 - 5/15 ≈ 0.67.
        float start = lifetime * 0.7f;
        if (age > start) {
            alpha = Math.max(0f, 1f - (age - start) / (lifetime - start));
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // The translucent sheet is needed for the alpha fade to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final float gravity;
        private final int life;
        private final float size;
        private final boolean spin;

        public Provider(SpriteSet sprites, float gravity, int life, float size, boolean spin) {
            this.sprites = sprites;
            this.gravity = gravity;
            this.life = life;
            this.size = size;
            this.spin = spin;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double xd, double yd, double zd) {
            return new FloatyParticle(level, x, y, z, xd, yd, zd, sprites, gravity, life, size, spin);
        }
    }
}
