// Stand-in for Minecraft's CraftingInput: the stacks in a crafting grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CraftingInput {
    private final List<ItemStack> items;

    private CraftingInput(List<ItemStack> items) { this.items = items; }

    /** A shapeless recipe only looks at the stacks, so the grid's size is not kept. */
    public static CraftingInput of(int width, int height, List<ItemStack> items) { return new CraftingInput(items); }

    public List<ItemStack> items() { return items; }
}
