// Stand-in for Minecraft's ShapelessRecipe: each ingredient takes one stack, in any order.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements Recipe<CraftingInput> {
    final String group;
    final CraftingBookCategory category;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    public String getGroup() { return group; }
    public CraftingBookCategory category() { return category; }
    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    public NonNullList<Ingredient> getIngredients() { return ingredients; }

    /** Every ingredient takes a stack of its own, and no stack is left over. */
    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> left = new ArrayList<>(input.items());
        left.removeIf(ItemStack::isEmpty);
        for (Ingredient ingredient : ingredients) {
            int i = 0;
            while (i < left.size() && !ingredient.test(left.get(i))) i++;
            if (i == left.size()) return false;
            left.remove(i);
        }
        return left.isEmpty();
    }

    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }

    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        /**
         * No upper limit on ingredients is checked here, unlike Minecraft's codec, which rejects
         * more than nine.
         */
        private static final MapCodec<ShapelessRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.optionalFieldOf("group", "").forGetter(ShapelessRecipe::getGroup),
                CraftingBookCategory.CODEC.fieldOf("category").orElse(CraftingBookCategory.MISC).forGetter(ShapelessRecipe::category),
                ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.result),
                Ingredient.LIST_CODEC_NONEMPTY.fieldOf("ingredients").forGetter(r -> r.ingredients)
        ).apply(i, (g, c, r, ing) -> new ShapelessRecipe(g, c, r, NonNullList.copyOf(ing))));

        /** The group, the category, the ingredients, then the result. */
        public static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = StreamCodec.of(
                (buf, r) -> {
                    buf.writeUtf(r.group);
                    buf.writeVarInt(r.category.ordinal());
                    buf.writeVarInt(r.ingredients.size());
                    r.ingredients.forEach(ing -> Ingredient.CONTENTS_STREAM_CODEC.encode(buf, ing));
                    ItemStack.STREAM_CODEC.encode(buf, r.result);
                },
                buf -> {
                    String group = buf.readUtf();
                    CraftingBookCategory category = CraftingBookCategory.values()[buf.readVarInt()];
                    List<Ingredient> ingredients = new ArrayList<>();
                    for (int n = buf.readVarInt(); n > 0; n--) ingredients.add(Ingredient.CONTENTS_STREAM_CODEC.decode(buf));
                    return new ShapelessRecipe(group, category, ItemStack.STREAM_CODEC.decode(buf), NonNullList.copyOf(ingredients));
                });

        @Override public MapCodec<ShapelessRecipe> codec() { return CODEC; }
        @Override public StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> streamCodec() { return STREAM_CODEC; }
    }
}
