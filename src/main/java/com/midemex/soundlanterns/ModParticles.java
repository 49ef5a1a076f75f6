/*
 * Queues eight particle types in the game's particle-type registry under the mod's namespace, each
 * built by one helper as a plain SimpleParticleType. The static holders only resolve once the
 * DeferredRegister has been registered on the mod event bus.
 */
package com.midemex.soundlanterns;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod's simple particle types. */
public final class ModParticles {
    private ModParticles() {}

    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "midemex_sound_lanterns");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CLOVER  = reg("clover");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BALLOON = reg("balloon");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EGG     = reg("egg");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> LEAF    = reg("leaf");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> STAR    = reg("star");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BAT     = reg("bat");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> POPPY   = reg("poppy");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SUN     = reg("sun");

    /**
     * Returns the holder at once, and the supplier runs only when registration takes place.
     */
    private static DeferredHolder<ParticleType<?>, SimpleParticleType> reg(String name) {
        // Passing false leaves overrideLimiter off, so these particles obey the client's normal
        // particle cap.
        return PARTICLES.register(name, () -> new SimpleParticleType(false));
    }
}
