/*
 * Emits one small batch of holiday particles around a lantern, with the effect chosen by the
 * holidayIndex of the lantern's block. LanternParticles calls spawn for holiday-kind lanterns
 * after its own rate roll. Every position is built from the block centre, a base height that is
 * raised when hanging, and one random horizontal offset shared by the whole case. Most emitters
 * then fire only on a 1-in-n roll of the level's random source.
 */
package com.midemex.soundlanterns.client;

import com.midemex.soundlanterns.ModParticles;
import com.midemex.soundlanterns.SoundLanternBlock;
import com.midemex.soundlanterns.SoundLanternBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/**
 * Particles for the twelve holiday lanterns, one emitter step per call,
 * chosen by the block's holiday index (0..11). Unknown indices spawn nothing.
 */
public final class HolidayParticles {

    /** Confetti colors for holiday index 8. */
    private static final Vector3f[] CONFETTI = {
        new Vector3f(1.0f, 0.2f, 0.3f), new Vector3f(0.3f, 0.5f, 1.0f),
        new Vector3f(1.0f, 0.9f, 0.2f), new Vector3f(0.3f, 0.9f, 0.4f),
        new Vector3f(1.0f, 0.5f, 0.8f),
    };

    private HolidayParticles() {}

    /**
     * The holiday is read from the block through holidayIndex, not from the entity; hanging only
     * shifts the base height.
     */
    public static void spawn(Level level, BlockPos pos,
                             SoundLanternBlockEntity be, boolean hanging) {
        // Returns without spawning anything if the entity's state belongs to some other block.
        if (!(be.getBlockState().getBlock() instanceof SoundLanternBlock blk)) return;
        RandomSource r = level.random;
        double cx = pos.getX() + 0.5;
        double cz = pos.getZ() + 0.5;
        // Example: a hanging lantern at y 64 gets base 64.125, so rise becomes 64.925.
        double base = pos.getY() + (hanging ? 0.125 : 0.0);
        // wx and wz each fall in [-0.25, 0.25); several cases scale them by 0.3 to 0.6 to keep
        // particles nearer the centre.
        double wx = (r.nextDouble() - 0.5) * 0.5;
        double wz = (r.nextDouble() - 0.5) * 0.5;
        double rise = base + 0.8;
        // The same scat is used for both the x and the z velocity, so these sprites drift
        // diagonally by at most 0.005 per tick.
        double scat = (r.nextDouble() - 0.5) * 0.01;
        switch (blk.holidayIndex()) {
            case 0 -> { // fireworks + end rod wisps
                // One call in three launches a firework spark upward at 0.06 to 0.11 with up to
                // 0.05 sideways speed.
                if (r.nextInt(3) == 0) {
                    level.addParticle(ParticleTypes.FIREWORK,
                            cx + wx * 0.5, base + 0.85, cz + wz * 0.5,
                            (r.nextDouble() - 0.5) * 0.1,
                            0.06 + r.nextDouble() * 0.05,
                            (r.nextDouble() - 0.5) * 0.1);
                }
                // The end rod wisp spawns on every call, somewhere between 0.3 and 0.8 above base.
                level.addParticle(ParticleTypes.END_ROD,
                        cx + wx, base + 0.3 + r.nextDouble() * 0.5, cz + wz,
                        0, 0.01, 0);
            }
            case 1 -> { // hearts rising
                if (r.nextInt(2) == 0) {
                    level.addParticle(ParticleTypes.HEART,
                            cx + wx, rise, cz + wz, 0, 0.02, 0);
                }
            }
            case 2 -> { // clover sprites
                if (r.nextInt(2) == 0) {
                    level.addParticle(ModParticles.CLOVER.get(),
                            cx + wx, rise, cz + wz, scat, -0.01, scat);
                }
            }
            case 3 -> { // egg sprites
                if (r.nextInt(3) == 0) {
                    level.addParticle(ModParticles.EGG.get(),
                            cx + wx, rise, cz + wz, scat, 0.01, scat);
                }
            }
            case 4 -> { // poppy sprites
                if (r.nextInt(2) == 0) {
                    level.addParticle(ModParticles.POPPY.get(),
                            cx + wx, rise, cz + wz, scat, -0.005, scat);
                }
            }
            case 5 -> { // cosy smoke + small flames
                if (r.nextInt(2) == 0) {
                    level.addParticle(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                            cx + wx * 0.3, base + 0.8, cz + wz * 0.3,
                            0, 0.03, 0);
                }
                if (r.nextInt(3) == 0) {
                    level.addParticle(ParticleTypes.SMALL_FLAME,
                            cx + wx * 0.4, base + 0.7, cz + wz * 0.4,
                            0, 0.004, 0);
                }
            }
            case 6 -> { // fireworks + star sprites
                if (r.nextInt(3) == 0) {
                    level.addParticle(ParticleTypes.FIREWORK,
                            cx + wx * 0.4, base + 0.85, cz + wz * 0.4,
                            (r.nextDouble() - 0.5) * 0.12,
                            0.05 + r.nextDouble() * 0.05,
                            (r.nextDouble() - 0.5) * 0.12);
                }
                if (r.nextInt(2) == 0) {
                    level.addParticle(ModParticles.STAR.get(),
                            cx + wx * 0.5, base + 0.85, cz + wz * 0.5,
                            (r.nextDouble() - 0.5) * 0.06,
                            0.03 + r.nextDouble() * 0.03,
                            (r.nextDouble() - 0.5) * 0.06);
                }
            }
            case 7 -> { // sun sprites
                if (r.nextInt(2) == 0) {
                    level.addParticle(ModParticles.SUN.get(),
                            cx + wx, base + 0.4 + r.nextDouble() * 0.4,
                            cz + wz, (r.nextDouble() - 0.5) * 0.03,
                            0.01, (r.nextDouble() - 0.5) * 0.03);
                }
            }
            case 8 -> { // balloons rising, confetti falling
                // Balloons appear on one call in five and confetti on one in two; each confetti
                // colour is picked uniformly from the five CONFETTI entries and drawn as dust of
                // scale 0.6.
                if (r.nextInt(5) == 0) {
                    level.addParticle(ModParticles.BALLOON.get(),
                            cx + wx, base + 0.7, cz + wz,
                            scat, 0.03, scat);
                }
                if (r.nextInt(2) == 0) {
                    level.addParticle(new DustParticleOptions(
                                    CONFETTI[r.nextInt(CONFETTI.length)], 0.6f),
                            cx + wx, rise, cz + wz, 0, -0.01, 0);
                }
            }
            case 9 -> { // a flame at one of the four sides + occasional bats
                int face = r.nextInt(4);
                double fx = (r.nextBoolean() ? 2.5 : -2.5) / 16.0;
                // The offset starts on the side at z -0.3625, 2.5 pixels to the left or right.
                // Each loop pass maps (x, z) to (-z, x). Example with +2.5: face 1 gives (0.3625,
                // 0.15625), face 2 gives (-0.15625, 0.3625) and face 3 gives (-0.3625, -0.15625).
                double fz = -0.3625;
                // rotate the offset by 90 degrees per chosen side
                for (int i = 0; i < face; i++) {
                    double nx = -fz;
                    double nz = fx;
                    fx = nx;
                    fz = nz;
                }
                // One flame spawns on every call, unlike the 1-in-n emitters in the other cases.
                level.addParticle(ParticleTypes.SMALL_FLAME,
                        cx + fx, base + 0.45, cz + fz, 0, 0.002, 0);
                // Bats are rare, one call in twelve.
                if (r.nextInt(12) == 0) {
                    level.addParticle(ModParticles.BAT.get(),
                            cx + wx, base + 0.8, cz + wz,
                            (r.nextDouble() - 0.5) * 0.08, 0.02,
                            (r.nextDouble() - 0.5) * 0.08);
                }
            }
            case 10 -> { // leaf sprites
                if (r.nextInt(2) == 0) {
                    level.addParticle(ModParticles.LEAF.get(),
                            cx + wx, rise, cz + wz, scat, -0.01, scat);
                }
            }
            case 11 -> { // snowflakes drifting down + end rod twinkles
                // Snowflakes fall from rise on half the calls; twinkles appear on one call in six.
                if (r.nextInt(2) == 0) {
                    level.addParticle(ParticleTypes.SNOWFLAKE,
                            cx + wx, rise, cz + wz, 0, -0.03, 0);
                }
                if (r.nextInt(6) == 0) {
                    level.addParticle(ParticleTypes.END_ROD,
                            cx + wx * 0.6, base + 0.25 + r.nextDouble() * 0.4,
                            cz + wz * 0.6, 0, 0.004, 0);
                }
            }
            default -> {}
        }
    }
}
