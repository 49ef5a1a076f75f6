/*
 * Makes a shapeless crafting recipe usable in only one calendar month, and inherits every other
 * crafting behavior from ShapelessRecipe. matches puts the inherited ingredient check behind a
 * test of the current month. The nested Serializer carries the extra month field both in recipe
 * data files, through CODEC, and over the network, through STREAM_CODEC. The single SERIALIZER
 * instance links the recipe back to its serializer.
 */
package com.midemex.soundlanterns;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.time.LocalDate;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.Level;

/**
 * A shapeless crafting recipe that only matches during a specific calendar month.
 * Everything else is plain shapeless behavior.
 */
public final class MonthlyShapelessRecipe extends ShapelessRecipe {
    private final int month; // 1=January .. 12=December

    public MonthlyShapelessRecipe(String group, CraftingBookCategory category, ItemStack result,
                                  NonNullList<Ingredient> ingredients, int month) {
        super(group, category, result, ingredients);
        this.month = month;
    }

    public int month() {
        return month;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // The month test runs first and short-circuits, so outside the month the ingredient match
        // is never tried. LocalDate.now() reads the clock of whichever side evaluates the recipe,
        // in its default time zone, so a recipe with month 10 matches only while that clock reads
        // October.
        return LocalDate.now().getMonthValue() == month && super.matches(input, level);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return SERIALIZER;
    }

    public static final class Serializer implements RecipeSerializer<MonthlyShapelessRecipe> {
        /**
         * When decoding recipe data, group defaults to an empty string and category falls back to
         * MISC. Ingredients must be a non-empty list and are copied into a NonNullList. A month
         * outside 1..12, such as 13, fails decoding.
         */
        private static final MapCodec<MonthlyShapelessRecipe> CODEC = RecordCodecBuilder
                .mapCodec(instance -> instance.group(
                        Codec.STRING.optionalFieldOf("group", "").forGetter(ShapelessRecipe::getGroup),
                        CraftingBookCategory.CODEC.fieldOf("category").orElse(CraftingBookCategory.MISC)
                                .forGetter(ShapelessRecipe::category),
                        ItemStack.STRICT_CODEC.fieldOf("result").forGetter(r -> r.getResultItem(null)),
                        Ingredient.LIST_CODEC_NONEMPTY.fieldOf("ingredients")
                                .forGetter(r -> r.getIngredients()),
                        Codec.intRange(1, 12).fieldOf("month").forGetter(MonthlyShapelessRecipe::month)
                ).apply(instance, (g, c, res, ing, m) -> new MonthlyShapelessRecipe(g, c, res, NonNullList.copyOf(ing), m)));

        /**
         * Writes the vanilla shapeless fields with the vanilla stream codec, then appends the
         * month as a VarInt. On decode, the base recipe is unpacked and rebuilt with the received
         * month.
         */
        private static final StreamCodec<RegistryFriendlyByteBuf, MonthlyShapelessRecipe> STREAM_CODEC = StreamCodec.composite(
                ShapelessRecipe.Serializer.STREAM_CODEC, r -> r,
                ByteBufCodecs.VAR_INT, MonthlyShapelessRecipe::month,
                (base, m) -> new MonthlyShapelessRecipe(base.getGroup(), base.category(),
                        base.getResultItem(null), base.getIngredients(), m));

        @Override
        public MapCodec<MonthlyShapelessRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, MonthlyShapelessRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }

    /**
     * Shared instance that getSerializer returns and that SoundLanternsMod registers as
     * monthly_shapeless.
     */
    public static final Serializer SERIALIZER = new Serializer();
}
