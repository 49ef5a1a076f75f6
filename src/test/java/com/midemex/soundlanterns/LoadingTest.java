/*
 * Checks that constructing the client alone loads the mod and puts the expected number of entries
 * under its namespace in each registry. It also checks that the one block entity type accepts
 * every mod block except held_light.
 */
package com.midemex.soundlanterns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

class LoadingTest {
    /**
     * Gives the paths of this namespace's ids, in the registry's key order.
     */
    private static List<String> ids(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(SoundLanternsMod.MODID)).map(ResourceLocation::getPath).toList();
    }

    @Test
    void loadingTheModFillsEveryRegistryUnderItsId() {
        // No world is started; building the client is enough for registration.
        new Minecraft(new User("Player"));
        assertEquals(17, ids(BuiltInRegistries.BLOCK).size());
        assertEquals(19, ids(BuiltInRegistries.ITEM).size());
        assertEquals(List.of("sound_lantern"), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(16, ids(BuiltInRegistries.SOUND_EVENT).size());
        assertTrue(ids(BuiltInRegistries.SOUND_EVENT).contains("holiday_halloween"));
        assertEquals(8, ids(BuiltInRegistries.PARTICLE_TYPE).size());
        assertEquals(List.of("monthly_shapeless"), ids(BuiltInRegistries.RECIPE_SERIALIZER));
        assertEquals(List.of("sound_lanterns"), ids(BuiltInRegistries.CREATIVE_MODE_TAB));

        BlockEntityType<?> type = SoundLanternsMod.SOUND_LANTERN_BE.get();
        for (String path : ids(BuiltInRegistries.BLOCK)) {
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(SoundLanternsMod.MODID, path));
            // Every mod block but held_light must be valid for the sound lantern block entity
            // type, and held_light must not.
            assertEquals(!path.equals("held_light"), type.isValid(block.defaultBlockState()), path);
        }
    }
}
