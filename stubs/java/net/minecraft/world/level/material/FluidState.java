// Stand-in for Minecraft's FluidState: no fluid, or lava, known by its tag.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null), LAVA = new FluidState(FluidTags.LAVA);
    private final TagKey<Fluid> tag;

    private FluidState(TagKey<Fluid> tag) { this.tag = tag; }

    public boolean is(TagKey<Fluid> tag) { return tag.equals(this.tag); }
}
