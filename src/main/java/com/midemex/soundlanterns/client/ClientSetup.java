package com.midemex.soundlanterns.client;

import com.midemex.soundlanterns.ModeItems;
import com.midemex.soundlanterns.SoundLanternsMod;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = "midemex_sound_lanterns", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    private static final String ANNOUNCEMENTS_API_MODID = "dreamcraftnetworksannouncementsapi";

    private ClientSetup() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Item property registration is queued to run on the main thread. The game clamps these
        // values to 0..1, so the laser's off, red and green give 0, 0.5 and 1, as do the
        // flashlight's off, on and red.
        event.enqueueWork(() -> {
            ResourceLocation modelProperty = ResourceLocation.fromNamespaceAndPath("midemex_sound_lanterns", "mode");
            ItemProperties.register(SoundLanternsMod.LASER_POINTER.get(), modelProperty,
                    (stack, level, entity, seed) -> Math.min(2, ModeItems.getMode(stack)) / 2.0F);
            ItemProperties.register(SoundLanternsMod.FLASHLIGHT.get(), modelProperty,
                    (stack, level, entity, seed) -> ModeItems.getMode(stack) == 0 ? 0.0F
                            : ModeItems.getMode(stack) == 5 ? 1.0F : 0.5F);
        });
        // Optional companion mod: touch its API only when it's actually present,
        // so the mod still loads and registers things without it.
        if (ModList.get().isLoaded(ANNOUNCEMENTS_API_MODID)) {
            AnnouncementsHook.register();
        }
    }
}
