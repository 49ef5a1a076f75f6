// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    private Items() {}

    public static final Item LANTERN = register("lantern", Blocks.LANTERN);
    public static final Item SOUL_LANTERN = register("soul_lantern", Blocks.SOUL_LANTERN);

    private static Item register(String name, Block block) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new BlockItem(block, new Item.Properties()));
    }
}
