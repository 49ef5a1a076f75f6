/*
 * Binds each of the eight custom particle types that HolidayParticles spawns to a FloatyParticle
 * provider, so the client can draw them.
 */
package com.midemex.soundlanterns.client;

import com.midemex.soundlanterns.ModParticles;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Registers the holiday lanterns' client particle providers. */
@EventBusSubscriber(modid = "midemex_sound_lanterns",
                    value = Dist.CLIENT,
                    bus = EventBusSubscriber.Bus.MOD)
public final class ParticleSetup {

    private ParticleSetup() {}

    /**
     * Runs on the mod event bus and on the client only. The event passes each lambda that type's
     * sprite set, and the float, int, float and boolean after it go straight into
     * FloatyParticle.Provider.
     */
    @SubscribeEvent
    public static void register(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.CLOVER.get(),
            sprites -> new FloatyParticle.Provider(sprites, 0.05f, 50, 0.11f, true));
        // BALLOON, BAT and SUN pass a negative first float, and BALLOON and BAT pass false as the
        // last argument, while the other types pass true.
        event.registerSpriteSet(ModParticles.BALLOON.get(),
            sprites -> new FloatyParticle.Provider(sprites, -0.02f, 60, 0.16f, false));
        event.registerSpriteSet(ModParticles.EGG.get(),
            sprites -> new FloatyParticle.Provider(sprites, 0.06f, 45, 0.11f, true));
        event.registerSpriteSet(ModParticles.LEAF.get(),
            sprites -> new FloatyParticle.Provider(sprites, 0.04f, 60, 0.12f, true));
        event.registerSpriteSet(ModParticles.STAR.get(),
            sprites -> new FloatyParticle.Provider(sprites, 0.02f, 30, 0.10f, true));
        event.registerSpriteSet(ModParticles.BAT.get(),
            sprites -> new FloatyParticle.Provider(sprites, -0.005f, 50, 0.14f, false));
        event.registerSpriteSet(ModParticles.POPPY.get(),
            sprites -> new FloatyParticle.Provider(sprites, 0.04f, 55, 0.10f, true));
        event.registerSpriteSet(ModParticles.SUN.get(),
            sprites -> new FloatyParticle.Provider(sprites, -0.01f, 35, 0.12f, true));
    }
}
