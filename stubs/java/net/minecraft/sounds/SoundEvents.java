// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    /**
     * A direct holder, not a registry reference as in the game.
     */
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(event("ui.button.click"));
    public static final SoundEvent CAT_AMBIENT = event("entity.cat.ambient");
    public static final SoundEvent OCELOT_AMBIENT = event("entity.ocelot.ambient");

    private static SoundEvent event(String name) { return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name)); }
}
