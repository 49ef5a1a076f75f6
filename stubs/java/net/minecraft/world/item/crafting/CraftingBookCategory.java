// Stand-in for Minecraft's CraftingBookCategory, read from its lower-case name.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Locale;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static final Codec<CraftingBookCategory> CODEC = json -> Codec.STRING.decode(json).flatMap(name -> {
        for (CraftingBookCategory c : values()) if (c.name().toLowerCase(Locale.ROOT).equals(name)) return DataResult.success(c);
        return DataResult.error(() -> "Unknown category: " + name);
    });
}
