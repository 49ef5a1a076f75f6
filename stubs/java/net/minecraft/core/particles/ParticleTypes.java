// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    /**
     * These are not registered in BuiltInRegistries.PARTICLE_TYPE, unlike the game's.
     */
    public static final SimpleParticleType SMALL_FLAME = new SimpleParticleType(false), SMOKE = new SimpleParticleType(false),
            RAIN = new SimpleParticleType(false), FIREWORK = new SimpleParticleType(false), END_ROD = new SimpleParticleType(false),
            HEART = new SimpleParticleType(false), CAMPFIRE_COSY_SMOKE = new SimpleParticleType(true), SNOWFLAKE = new SimpleParticleType(false);
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>(false) {};
    public static final ParticleType<DustColorTransitionOptions> DUST_COLOR_TRANSITION = new ParticleType<>(false) {};
}
