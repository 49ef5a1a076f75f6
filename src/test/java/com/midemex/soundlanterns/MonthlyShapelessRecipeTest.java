/*
 * Tests the month-bound shapeless recipe. The loaded recipes must give one empty-lantern recipe
 * per month, and today's month must craft today's holiday lantern. The JSON codec must reject bad
 * months and empty ingredients and fill in defaults, and the network stream codec must keep every
 * field. decode wraps the given fields in a JSON object with a fixed result of two halloween
 * lanterns.
 */
package com.midemex.soundlanterns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeManager;

class MonthlyShapelessRecipeTest {
    /**
     * Opens a quoted id in the mod's namespace; callers append the path and the closing quote.
     */
    private static final String M = "\"midemex_sound_lanterns:";

    private static DataResult<MonthlyShapelessRecipe> decode(String fields) {
        // The result field is always appended, so each case differs only in month, group, category
        // and ingredients.
        return MonthlyShapelessRecipe.SERIALIZER.codec().codec().decode(JsonParser.parseString("{" + fields
                + ",\"result\":{\"id\":" + M + "halloween_lantern\",\"count\":2}}"));
    }

    private static List<Item> items(MonthlyShapelessRecipe r) {
        // Takes the first matching item of each ingredient, which is the single item for the plain
        // item ingredients used here.
        return r.getIngredients().stream().map(i -> i.getItems()[0].getItem()).toList();
    }

    @Test
    void emptyLanternCraftsThisMonthsHolidayLanternAndNoOther() {
        MinecraftServer server = Host.start();
        RecipeManager recipes = server.getRecipeManager();
        Item empty = SoundLanternsMod.EMPTY_LANTERN.get();
        // The cast assumes every loaded recipe is this type. Twelve distinct months whose sole
        // ingredient is the empty lantern and whose result is the holiday item at index month − 1
        // means one such recipe per month.
        assertEquals(12, recipes.getRecipes().values().stream().map(r -> (MonthlyShapelessRecipe) r).filter(r -> items(r).equals(List.of(empty))
                && r.getResultItem(null).is(SoundLanternsMod.HOLIDAY_ITEMS.get(r.month() - 1).get())).map(MonthlyShapelessRecipe::month).distinct().count());
        // A 1×1 grid holding one empty lantern.
        CraftingInput input = CraftingInput.of(1, 1, List.of(new ItemStack(empty)));
        // Exactly one recipe must match, the one for the current month.
        assertEquals(1, recipes.getRecipes().values().stream().filter(r -> ((MonthlyShapelessRecipe) r).matches(input, server.overworld())).count());
        ItemStack made = recipes.getRecipeFor(input, server.overworld()).orElseThrow().assemble(input, null);
        int month = LocalDate.now().getMonthValue();
        assertEquals(SoundLanternsMod.HOLIDAY_ITEMS.get(month - 1).get(), made.getItem());
    }

    @Test
    void codecLimitsMonthRefusesNoIngredientsAndDefaultsGroupAndCategory() {
        Host.start();
        String lantern = "\"ingredients\":[{\"item\":" + M + "empty_lantern\"}]";
        // Month 0 and month 13 fall outside 1–12. A missing month and an empty ingredient list
        // must also fail to decode.
        for (String bad : List.of("\"month\":0," + lantern, "\"month\":13," + lantern, lantern, "\"month\":5,\"ingredients\":[]"))
            assertTrue(decode(bad).result().isEmpty(), bad);
        MonthlyShapelessRecipe r = decode("\"month\":12," + lantern).getOrThrow();
        assertEquals(12, r.month());
        // Omitted group and category default to an empty string and MISC.
        assertEquals("", r.getGroup());
        assertEquals(CraftingBookCategory.MISC, r.category());
        assertEquals(List.of(SoundLanternsMod.EMPTY_LANTERN.get()), items(r));
    }

    @Test
    void streamCodecKeepsMonthGroupCategoryResultAndIngredients() {
        Host.start();
        // Month 10 with group, category and two ingredients, so every field has a value that
        // differs from its default.
        MonthlyShapelessRecipe sent = decode("\"month\":10,\"group\":\"lights\",\"category\":\"building\",\"ingredients\":[{\"item\":"
                + M + "empty_lantern\"},{\"item\":" + M + "flashlight\"}]").getOrThrow();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        MonthlyShapelessRecipe.SERIALIZER.streamCodec().encode(buf, sent);
        MonthlyShapelessRecipe got = MonthlyShapelessRecipe.SERIALIZER.streamCodec().decode(buf);
        assertEquals(10, got.month());
        assertEquals("lights", got.getGroup());
        assertEquals(CraftingBookCategory.BUILDING, got.category());
        // Index 9 is the holiday item whose result decode fixes as the halloween lantern, with its
        // count of 2 kept.
        assertEquals(SoundLanternsMod.HOLIDAY_ITEMS.get(9).get(), got.getResultItem(null).getItem());
        assertEquals(2, got.getResultItem(null).getCount());
        assertEquals(List.of(SoundLanternsMod.EMPTY_LANTERN.get(), SoundLanternsMod.FLASHLIGHT.get()), items(got));
    }
}
