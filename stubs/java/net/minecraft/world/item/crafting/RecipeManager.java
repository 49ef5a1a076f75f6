// Stand-in for Minecraft's RecipeManager: loads data/*/recipe/*.json through the serializer that
// "type" names, and looks recipes up for a crafting input.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        ResourceManager.listResources("data").forEach((path, url) -> {
            String[] parts = path.split("/", 4);
            if (parts.length < 4 || !parts[2].equals("recipe") || !path.endsWith(".json")) return;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
            JsonObject json = ResourceManager.readJson(url).getAsJsonObject();
            RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
            if (serializer == null) System.err.println("Unknown recipe type in " + id);
            else serializer.codec().codec().decode(json).result().ifPresentOrElse(
                    r -> recipes.put(id, r), () -> System.err.println("Parsing error loading recipe " + id));
        });
    }

    public Map<ResourceLocation, Recipe<?>> getRecipes() { return recipes; }

    @SuppressWarnings("unchecked")
    public Optional<Recipe<CraftingInput>> getRecipeFor(CraftingInput input, Level level) {
        // All recipes are tried in load order, whatever their type, while Minecraft's
        // RecipeManager only looks among recipes of the RecipeType it is given.
        return recipes.values().stream().map(r -> (Recipe<CraftingInput>) r).filter(r -> r.matches(input, level)).findFirst();
    }
}
