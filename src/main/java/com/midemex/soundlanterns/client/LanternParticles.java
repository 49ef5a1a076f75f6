/*
 * Spawns at most one particle effect per call. First a roll against RATE, indexed by the entity's
 * volume, decides whether anything spawns at all; then the entity's kind picks the effect. The
 * effect is placed at a random point near the block's horizontal centre.
 */
package com.midemex.soundlanterns.client;

import com.midemex.soundlanterns.SoundLanternBlock;
import com.midemex.soundlanterns.SoundLanternBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * Particles for the lantern kinds, spawned more often at higher volume.
 * Holiday lanterns hand off to HolidayParticles.
 */
public final class LanternParticles {

    private static final Vector3f LEAF_GREEN = new Vector3f(0.30f, 0.75f, 0.25f);
    private static final Vector3f LEAF_BROWN = new Vector3f(0.55f, 0.45f, 0.15f);
    private static final Vector3f RUIN_BLACK = new Vector3f(0.04f, 0.0f, 0.07f);
    private static final Vector3f RUIN_PURPLE = new Vector3f(0.58f, 0.12f, 0.9f);

    // spawn chance per tick, indexed by volume
    private static final float[] RATE = {0.06f, 0.18f, 0.32f, 0.5f};

    private LanternParticles() {}

    public static void tick(Level level, BlockPos pos, SoundLanternBlockEntity be) {
        RandomSource r = level.random;
        int vol = be.volume();
        // RATE has four entries, so volume() must stay within 0 to 3. Example: at volume 2 a
        // nextFloat below 0.32 passes, so about one call in three spawns.
        if (r.nextFloat() >= RATE[vol]) return;
        boolean hanging = be.getBlockState().getValue(SoundLanternBlock.HANGING);
        // Hanging raises the base by one pixel (0.0625), half the lift HolidayParticles uses.
        double base = pos.getY() + (hanging ? 0.0625 : 0.0);
        // x and z fall in [0.4, 0.6) of the block.
        double x = pos.getX() + 0.4 + r.nextDouble() * 0.2;
        double z = pos.getZ() + 0.4 + r.nextDouble() * 0.2;
        switch (be.kind()) {
            case FIREPLACE -> {
                double y = base + 0.15 + r.nextDouble() * 0.12;
                level.addParticle(ParticleTypes.SMALL_FLAME, x, y, z, 0, 0.004, 0);
                // Smoke needs volume 2 or 3 and then a further 1-in-8 roll.
                if (vol >= 2 && r.nextInt(8) == 0) { // the odd lazy smoke curl
                    level.addParticle(ParticleTypes.SMOKE, x, base + 0.5, z, 0, 0.01, 0);
                }
            }
            case RAIN -> { // falling drops
                double y = base + 0.42 + r.nextDouble() * 0.06;
                level.addParticle(ParticleTypes.RAIN, x, y, z, 0, -0.02, 0);
            }
            case FOREST -> { // green-to-brown leaves drifting down
                double y = base + 0.15 + r.nextDouble() * 0.30;
                level.addParticle(new DustColorTransitionOptions(
                    LEAF_GREEN, LEAF_BROWN, 0.6f), x, y, z,
                    (r.nextDouble() - 0.5) * 0.01, -0.004,
                    (r.nextDouble() - 0.5) * 0.01);
            }
            // Holiday lanterns must pass the RATE roll first, after which HolidayParticles makes
            // its own 1-in-n rolls, so their particles are sparser.
            case HOLIDAY -> HolidayParticles.spawn(level, pos, be, hanging);
            case RUIN -> { // black and purple dust floating up
                double y = base + 0.12 + r.nextDouble() * 0.32;
                Vector3f color = r.nextBoolean() ? RUIN_BLACK : RUIN_PURPLE;
                level.addParticle(new DustParticleOptions(color, 0.7f), x, y, z,
                    (r.nextDouble() - 0.5) * 0.01, 0.003,
                    (r.nextDouble() - 0.5) * 0.01);
            }
            // Kinds without an effect here spawn nothing.
            default -> {}
        }
    }
}
