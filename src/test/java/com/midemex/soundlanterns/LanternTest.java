/*
 * Tests placed sound lanterns. Using a lantern steps its volume, and the fireplace lantern's light
 * follows it. The block entity clamps its saved volume and its client copy tracks uses. A server
 * check every 32 ticks puts the block state's VOLUME back in line with the block entity. The file
 * also covers holiday lantern shapes, the creative tab by month and user, and whether every block,
 * item, sound and particle ships its resources and has a translated name. place and use put a
 * block at POS in a fresh world and right-click it with the first player's empty hand.
 */
package com.midemex.soundlanterns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.midemex.soundlanterns.client.HolidayAccess;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

class LanternTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * Each call starts a fresh world, so tests do not see each other's blocks.
     */
    private static ServerLevel place(Block block) {
        ServerLevel level = Host.start().overworld();
        level.setBlock(POS, block.defaultBlockState(), Block.UPDATE_ALL);
        return level;
    }

    private static void use(ServerLevel level) {
        // The hit is the top face at the block centre, as a right-click from above would give.
        level.getBlockState(POS).useWithoutItem(level, level.players().get(0), new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
    }

    @Test
    void usingALanternStepsItsVolumeAndTheFireplaceLightFollows() {
        ServerLevel level = place(SoundLanternsMod.FIREPLACE_LANTERN.get());
        assertEquals(15, level.getBlockState(POS).getLightEmission());
        // Uses step the volume down 3→2→1→0 and then wrap to 3. Each asserted light fits 6 + 3 ×
        // volume, for example 6 + 3 × 2 = 12.
        int[] volumes = {2, 1, 0, 3}, lights = {12, 9, 6, 15};
        String[] bar = {"Volume: Medium", "Volume: Quiet", "Volume: Off", "Volume: Loud"};
        for (int i = 0; i < 4; i++) {
            use(level);
            BlockState state = level.getBlockState(POS);
            // The block entity's volume and the block state's VOLUME must agree after every use.
            assertEquals(volumes[i], ((SoundLanternBlockEntity) level.getBlockEntity(POS)).volume());
            assertEquals(volumes[i], state.getValue(SoundLanternBlock.VOLUME));
            assertEquals(lights[i], state.getLightEmission());
            assertEquals(bar[i], Minecraft.getInstance().gui.getOverlayMessage().getString());
        }
        // The rain lantern stays at light 15 through three uses down to volume 0, so only the
        // fireplace light follows volume.
        level = place(SoundLanternsMod.RAIN_LANTERN.get());
        for (int i = 0; i < 3; i++) use(level);
        assertEquals(15, level.getBlockState(POS).getLightEmission());
    }

    @Test
    void theBlockEntityLoadsClampedAndItsClientCopyFollowsAUse() {
        ServerLevel level = place(SoundLanternsMod.FOREST_LANTERN.get());
        SoundLanternBlockEntity be = (SoundLanternBlockEntity) level.getBlockEntity(POS);
        CompoundTag tag = new CompoundTag();
        // A saved volume of 9 must clamp to 3 and -2 to 0, while 2 must survive a save round trip.
        // A tag with no Volume must load as 0.
        tag.putInt("Volume", 9);
        be.loadWithComponents(tag, null);
        assertEquals(3, be.volume());
        tag.putInt("Volume", -2);
        be.loadWithComponents(tag, null);
        assertEquals(0, be.volume());
        tag.putInt("Volume", 2);
        be.loadWithComponents(tag, null);
        assertEquals(2, be.saveWithoutMetadata(null).getInt("Volume"));
        be.loadWithComponents(new CompoundTag(), null);
        assertEquals(0, be.volume());

        // The server copy is at 0 here, so one use wraps it to 3. The client level's block entity
        // at the same position must show 3 and then 2, following each use.
        use(level);
        SoundLanternBlockEntity client = (SoundLanternBlockEntity) Minecraft.getInstance().level.getBlockEntity(POS);
        assertEquals(3, client.volume());
        use(level);
        assertEquals(2, client.volume());
    }

    @Test
    void theServerPutsVolumeBackInLineEvery32Ticks() {
        ServerLevel level = place(SoundLanternsMod.RUIN_LANTERN.get());
        // Only the block state is moved to 1; the block entity keeps its default volume of 3.
        level.setBlock(POS, level.getBlockState(POS).setValue(SoundLanternBlock.VOLUME, 1), Block.UPDATE_ALL);
        while (level.getGameTime() % 32 != 31) Host.tick(1);
        assertEquals(1, level.getBlockState(POS).getValue(SoundLanternBlock.VOLUME));
        Host.tick(1);
        assertEquals(3, level.getBlockState(POS).getValue(SoundLanternBlock.VOLUME));
    }

    @Test
    void holidayLanternsHaveTheTallerBoxStandingAndHanging() {
        // Index 0 is the first holiday lantern.
        ServerLevel level = place(SoundLanternsMod.HOLIDAY_BLOCKS.get(0).get());
        VoxelShape standing = level.getBlockState(POS).getShape(level, POS);
        VoxelShape hanging = level.getBlockState(POS).setValue(SoundLanternBlock.HANGING, true).getShape(level, POS);
        // Bounds in pixels, min x, y, z then max x, y, z. Standing spans 2,0,2 to 14,14,14, and
        // hanging is the same box raised 2 px, 2,2,2 to 14,16,14.
        double[] expected = {2, 0, 2, 14, 14, 14, 2, 2, 2, 14, 16, 14};
        int i = 0;
        for (VoxelShape shape : List.of(standing, hanging)) {
            // Axis values run X, Y, Z; dividing by 16 turns pixels into block units.
            for (Direction.Axis a : Direction.Axis.values()) assertEquals(expected[i++] / 16, shape.min(a), 1e-9);
            for (Direction.Axis a : Direction.Axis.values()) assertEquals(expected[i++] / 16, shape.max(a), 1e-9);
        }
    }

    private static List<Item> tabItems() {
        CreativeModeTab tab = SoundLanternsMod.TAB.get();
        // The contents are rebuilt on every call, so the check after switching user sees the
        // owner's list and not a cached one.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        return tab.getDisplayItems().stream().map(ItemStack::getItem).toList();
    }

    @Test
    void theTabHoldsThisMonthsHolidayLanternAndAllTwelveOnlyForTheOwner() {
        Host.start();
        // The seven items every user sees, in tab order; month gets the same list plus one holiday
        // item.
        List<Item> expected = new ArrayList<>(List.of(SoundLanternsMod.EMPTY_LANTERN.get(), SoundLanternsMod.FLASHLIGHT.get(),
                SoundLanternsMod.LASER_POINTER.get(), SoundLanternsMod.FIREPLACE_LANTERN_ITEM.get(), SoundLanternsMod.RAIN_LANTERN_ITEM.get(),
                SoundLanternsMod.FOREST_LANTERN_ITEM.get(), SoundLanternsMod.RUIN_LANTERN_ITEM.get()));
        List<Item> month = new ArrayList<>(expected);
        // Holiday items are indexed by month minus one, so March uses index 2.
        month.add(SoundLanternsMod.HOLIDAY_ITEMS.get(LocalDate.now().getMonthValue() - 1).get());
        assertEquals(month, tabItems());
        assertEquals("Sound Lanterns", SoundLanternsMod.TAB.get().getDisplayName().getString());
        try {
            // Constructing a new client with the owner's name switches the current user; the
            // finally block switches back so later tests see an ordinary player.
            new Minecraft(new User(HolidayAccess.OWNER));
            // For the owner, all twelve holiday items must follow the base seven in index order.
            SoundLanternsMod.HOLIDAY_ITEMS.forEach(item -> expected.add(item.get()));
            assertEquals(expected, tabItems());
        } finally {
            new Minecraft(new User("Player"));
        }
    }

    /** Every model, parent, texture, sound and sprite of the mod's namespace that a resource names is shipped. */
    private static void assertShipped(String kind, String id) {
        ResourceLocation loc = ResourceLocation.parse(id);
        // Ids in other namespaces, such as vanilla parents, are not checked.
        if (!loc.getNamespace().equals(SoundLanternsMod.MODID)) return;
        // For example, kind models with id midemex_sound_lanterns:item/flashlight maps to
        // assets/midemex_sound_lanterns/models/item/flashlight.json.
        String path = "assets/" + loc.getNamespace() + "/" + kind + "/" + loc.getPath()
                + (kind.equals("textures") ? ".png" : kind.equals("sounds") ? ".ogg" : ".json");
        assertNotNull(ResourceManager.class.getClassLoader().getResource(path), path);
        // Textures and sounds are leaves; only JSON files name further resources.
        if (kind.equals("textures") || kind.equals("sounds")) return;
        JsonObject json = ResourceManager.readJson(ResourceManager.class.getClassLoader().getResource(path)).getAsJsonObject();
        // The check recurses through the parent model, texture entries, blockstate variant models
        // and item override models, so a whole chain must be present.
        if (json.has("parent")) assertShipped("models", json.get("parent").getAsString());
        if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> assertShipped("textures", e.getValue().getAsString()));
        if (json.has("variants")) json.getAsJsonObject("variants").entrySet().forEach(e -> assertShipped("models", e.getValue().getAsJsonObject().get("model").getAsString()));
        if (json.has("overrides")) for (JsonElement o : json.getAsJsonArray("overrides")) assertShipped("models", o.getAsJsonObject().get("model").getAsString());
    }

    @Test
    void everyBlockItemSoundAndParticleShipsItsResourcesAndName() {
        Host.start();
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            if (!id.getNamespace().equals(SoundLanternsMod.MODID)) continue;
            assertShipped("blockstates", id.toString());
            String key = BuiltInRegistries.BLOCK.get(id).getDescriptionId();
            // getOrDefault returns the key itself when no translation exists, so equality means a
            // missing name.
            assertTrue(!Language.getInstance().getOrDefault(key).equals(key), key);
        }
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            if (!id.getNamespace().equals(SoundLanternsMod.MODID)) continue;
            // Every item's model is looked up under item/ with the item's own path.
            assertShipped("models", SoundLanternsMod.MODID + ":item/" + id.getPath());
            String key = BuiltInRegistries.ITEM.get(id).getDescriptionId();
            assertTrue(!Language.getInstance().getOrDefault(key).equals(key), key);
        }
        JsonObject sounds = ResourceManager.readJson(ResourceManager.class.getClassLoader().getResource("assets/" + SoundLanternsMod.MODID + "/sounds.json")).getAsJsonObject();
        for (ResourceLocation id : BuiltInRegistries.SOUND_EVENT.keySet()) {
            // Each registered sound event's path must be a key in the mod's sounds.json, and each
            // file it lists must ship as an .ogg.
            assertTrue(sounds.has(id.getPath()), id.toString());
            for (JsonElement sound : sounds.getAsJsonObject(id.getPath()).getAsJsonArray("sounds")) assertShipped("sounds", sound.getAsString());
        }
        for (ResourceLocation id : BuiltInRegistries.PARTICLE_TYPE.keySet()) {
            JsonObject particle = ResourceManager.readJson(ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json")).getAsJsonObject();
            // A sprite id such as ns:name is read as ns:particle/name, so it resolves under
            // textures/particle/.
            for (JsonElement sprite : particle.getAsJsonArray("textures")) assertShipped("textures", sprite.getAsString().replace(":", ":particle/"));
        }
    }
}
