// Stand-in for Minecraft's Ingredient: the items a slot accepts, read as {"item": id}.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    /**
     * Only the {"item": id} form is read, while Minecraft's ingredient codec also takes {"tag":
     * id}.
     */
    public static final Codec<Ingredient> CODEC = json -> {
        Item item = json.isJsonObject() && json.getAsJsonObject().has("item")
                ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.getAsJsonObject().get("item").getAsString())) : null;
        return item != null ? DataResult.success(of(item)) : DataResult.error(() -> "Unknown item: " + json);
    };
    public static final Codec<List<Ingredient>> LIST_CODEC_NONEMPTY = json -> CODEC.listOf().decode(json).flatMap(list ->
            list.isEmpty() ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(list));
    /** The count of items, then each item's id. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ing) -> {
                buf.writeVarInt(ing.items.length);
                for (ItemStack s : ing.items) buf.writeUtf(BuiltInRegistries.ITEM.getKey(s.getItem()).toString());
            },
            buf -> {
                Item[] items = new Item[buf.readVarInt()];
                for (int i = 0; i < items.length; i++) items[i] = BuiltInRegistries.ITEM.get(ResourceLocation.parse(buf.readUtf()));
                return of(items);
            });

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) { this.items = items; }

    public static Ingredient of(Item... items) {
        ItemStack[] stacks = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) stacks[i] = new ItemStack(items[i]);
        return new Ingredient(stacks);
    }

    public ItemStack[] getItems() { return items; }

    @Override
    public boolean test(ItemStack stack) {
        // An ingredient with no items matches nothing here, while Minecraft's matches an empty
        // stack.
        for (ItemStack s : items) if (stack != null && stack.is(s.getItem())) return true;
        return false;
    }
}
