/*
 * Registers the mod's content through deferred registers, and the constructor attaches each
 * register to the mod event bus. Four base lanterns and twelve generated holiday lanterns share
 * one block class, one block-entity type and a light function chosen by Kind. Each holiday lantern
 * carries its index into HOLIDAYS, and the same index is used in HOLIDAY_ITEMS and HOLIDAY_SOUNDS.
 * soundFor maps a Kind to its sound event. The creative tab lists the tools and base lanterns,
 * then only the current month's holiday lantern, unless the client-side HolidayAccess check allows
 * all of them.
 */
package com.midemex.soundlanterns;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(SoundLanternsMod.MODID)
public final class SoundLanternsMod {
    /**
     * Namespace for every registry entry, for the sound resource locations and for the creative
     * tab's translation key.
     */
    public static final String MODID = "midemex_sound_lanterns";

    /** A lantern's flavor, which selects its sound. */
    public enum Kind { FIREPLACE, RAIN, FOREST, RUIN, HOLIDAY }

    // Deferred registers.
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, MODID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, MODID);

    /**
     * The supplier returns the shared MonthlyShapelessRecipe.SERIALIZER, so the registered
     * serializer is the same object that the recipe's getSerializer returns.
     */
    public static final Supplier<RecipeSerializer<?>> MONTHLY_SHAPELESS =
            RECIPE_SERIALIZERS.register("monthly_shapeless", () -> MonthlyShapelessRecipe.SERIALIZER);

    // A plain item with no behavior of its own.
    public static final DeferredItem<Item> EMPTY_LANTERN =
            ITEMS.registerSimpleItem("empty_lantern");

    // Hand-held tool items.
    public static final DeferredItem<Item> FLASHLIGHT = ITEMS.register("flashlight",
            () -> new ModeItems.Flashlight(new Item.Properties()));
    public static final DeferredItem<Item> LASER_POINTER = ITEMS.register("laser_pointer",
            () -> new ModeItems.LaserPointer(new Item.Properties()));

    /**
     * The lambda captures kind, so each block's light function is fixed when the block is built,
     * and only the fireplace branch reads VOLUME from the state.
     */
    private static BlockBehaviour.Properties lanternProps(Kind kind) {
        // Fireplace lanterns glow brighter with volume (6 when silent up to 15 at loudest);
        // all other lanterns emit full light.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .forceSolidOn()
                .requiresCorrectToolForDrops()
                .strength(3.5f)
                .sound(SoundType.LANTERN)
                .lightLevel(state -> kind == Kind.FIREPLACE
                        ? 6 + 3 * state.getValue(SoundLanternBlock.VOLUME)
                        : 15)
                .noOcclusion()
                .pushReaction(PushReaction.DESTROY);
    }

    // One block per lantern type; the sound is chosen by Kind.
    public static final DeferredBlock<SoundLanternBlock> FIREPLACE_LANTERN = BLOCKS.register("fireplace_lantern",
            () -> new SoundLanternBlock(Kind.FIREPLACE, lanternProps(Kind.FIREPLACE)));
    public static final DeferredBlock<SoundLanternBlock> RAIN_LANTERN = BLOCKS.register("rain_lantern",
            () -> new SoundLanternBlock(Kind.RAIN, lanternProps(Kind.RAIN)));
    public static final DeferredBlock<SoundLanternBlock> FOREST_LANTERN = BLOCKS.register("forest_lantern",
            () -> new SoundLanternBlock(Kind.FOREST, lanternProps(Kind.FOREST)));
    public static final DeferredBlock<SoundLanternBlock> RUIN_LANTERN = BLOCKS.register("ruin_lantern",
            () -> new SoundLanternBlock(Kind.RUIN, lanternProps(Kind.RUIN)));

    /**
     * Each block item uses its block's name, so item and block ids match.
     */
    public static final DeferredItem<BlockItem> FIREPLACE_LANTERN_ITEM = ITEMS.registerSimpleBlockItem("fireplace_lantern", FIREPLACE_LANTERN);
    public static final DeferredItem<BlockItem> RAIN_LANTERN_ITEM = ITEMS.registerSimpleBlockItem("rain_lantern", RAIN_LANTERN);
    public static final DeferredItem<BlockItem> FOREST_LANTERN_ITEM = ITEMS.registerSimpleBlockItem("forest_lantern", FOREST_LANTERN);
    public static final DeferredItem<BlockItem> RUIN_LANTERN_ITEM = ITEMS.registerSimpleBlockItem("ruin_lantern", RUIN_LANTERN);

    // The 12 holiday specials, in calendar order (month N at index N-1). Each points at its own
    // sound via HOLIDAY_SOUNDS[index].
    public static final String[] HOLIDAYS = {
            "new_year", "valentines", "st_patricks", "easter", "memorial_day", "fathers_day",
            "independence_day", "summer_festival", "birthday", "halloween", "thanksgiving", "christmas"};
    /**
     * Both lists are filled in HOLIDAYS order by the static block below, so position i belongs to
     * month i+1.
     */
    public static final List<DeferredBlock<SoundLanternBlock>> HOLIDAY_BLOCKS = new ArrayList<>();
    public static final List<DeferredItem<BlockItem>> HOLIDAY_ITEMS = new ArrayList<>();
    static {
        for (int i = 0; i < HOLIDAYS.length; i++) {
            // The loop counter is copied to an effectively final local so that the supplier lambda
            // can capture it. For example, index 9 becomes a block registered as halloween_lantern
            // with holiday index 9.
            final int index = i;
            String name = HOLIDAYS[i] + "_lantern";
            // Registration only records the supplier; the block itself is built later, when the
            // register fires on the mod event bus.
            DeferredBlock<SoundLanternBlock> block = BLOCKS.register(name,
                    () -> new SoundLanternBlock(Kind.HOLIDAY, index, lanternProps(Kind.HOLIDAY)));
            HOLIDAY_BLOCKS.add(block);
            HOLIDAY_ITEMS.add(ITEMS.registerSimpleBlockItem(name, block));
        }
    }

    /**
     * The builder lists every lantern block as valid for this block-entity type. allLanternBlocks
     * calls get() on each block holder, so this supplier can run only after the blocks have been
     * registered.
     */
    public static final Supplier<BlockEntityType<SoundLanternBlockEntity>> SOUND_LANTERN_BE =
            BLOCK_ENTITIES.register("sound_lantern",
                    () -> BlockEntityType.Builder.of(SoundLanternBlockEntity::new, allLanternBlocks()).build(null));

    /** Every lantern block (base + holiday), for block-entity type registration. */
    private static Block[] allLanternBlocks() {
        // Four base lanterns plus the twelve holiday lanterns give sixteen valid blocks.
        List<Block> all = new ArrayList<>();
        all.add(FIREPLACE_LANTERN.get());
        all.add(RAIN_LANTERN.get());
        all.add(FOREST_LANTERN.get());
        all.add(RUIN_LANTERN.get());
        for (var b : HOLIDAY_BLOCKS) all.add(b.get());
        return all.toArray(new Block[0]);
    }

    // Sound events, one per lantern sound.
    private static DeferredHolder<SoundEvent, SoundEvent> registerSound(String name) {
        // Each sound id is MODID plus the given name, for example
        // midemex_sound_lanterns:holiday_christmas.
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, name)));
    }

    public static final DeferredHolder<SoundEvent, SoundEvent> FIREPLACE_AMBIENCE = registerSound("fireplace");
    public static final DeferredHolder<SoundEvent, SoundEvent> RAIN_AMBIENCE = registerSound("rain");
    public static final DeferredHolder<SoundEvent, SoundEvent> FOREST_AMBIENCE = registerSound("forest");
    public static final DeferredHolder<SoundEvent, SoundEvent> RUIN_AMBIENCE = registerSound("ruin");

    /** One sound per holiday, indexed like HOLIDAYS (holiday_new_year ... holiday_christmas). */
    public static final List<DeferredHolder<SoundEvent, SoundEvent>> HOLIDAY_SOUNDS = new ArrayList<>();
    static {
        // Sounds are registered in HOLIDAYS order, which keeps HOLIDAY_SOUNDS aligned with each
        // holiday block's index.
        for (String h : HOLIDAYS) {
            HOLIDAY_SOUNDS.add(registerSound("holiday_" + h));
        }
    }

    public static SoundEvent soundFor(Kind kind) {
        return switch (kind) {
            case FIREPLACE -> FIREPLACE_AMBIENCE.get();
            case RAIN -> RAIN_AMBIENCE.get();
            case FOREST -> FOREST_AMBIENCE.get();
            case RUIN -> RUIN_AMBIENCE.get();
            // HOLIDAY has no single sound, so it falls back to the first holiday sound.
            // SoundLanternBlockEntity.soundEvent reaches this case only for a block whose
            // holidayIndex is negative.
            case HOLIDAY -> HOLIDAY_SOUNDS.get(0).get();
        };
    }

    // Creative tab.
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);
    /**
     * The title uses the key itemGroup.midemex_sound_lanterns, and the icon stack is built lazily
     * from the fireplace lantern item.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            CREATIVE_TABS.register("sound_lanterns", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup." + MODID))
                    .icon(() -> new ItemStack(FIREPLACE_LANTERN_ITEM.get()))
                    .displayItems((params, output) -> {
                        // Items appear in the tab in the order they are accepted.
                        output.accept(EMPTY_LANTERN.get());
                        output.accept(FLASHLIGHT.get());
                        output.accept(LASER_POINTER.get());
                        output.accept(FIREPLACE_LANTERN_ITEM.get());
                        output.accept(RAIN_LANTERN_ITEM.get());
                        output.accept(FOREST_LANTERN_ITEM.get());
                        output.accept(RUIN_LANTERN_ITEM.get());
                        // Holiday lanterns: only the current month's, unless HolidayAccess grants
                        // all of them (checked on the client only).
                        int month = java.time.LocalDate.now().getMonthValue() - 1;
                        // The && short-circuits, so HolidayAccess is used only when running on the
                        // client distribution; on a server, all stays false.
                        boolean all = FMLEnvironment.dist.isClient()
                                && com.midemex.soundlanterns.client.HolidayAccess.isOwner();
                        // The holiday items are rechecked each time this display callback runs,
                        // using the month read from the local clock at that moment.
                        for (int i = 0; i < HOLIDAY_ITEMS.size(); i++) {
                            if (all || i == month) output.accept(HOLIDAY_ITEMS.get(i).get());
                        }
                    })
                    .build());

    /**
     * Attaches each deferred register to the mod event bus; the entries are created later, when
     * the bus fires the registration events.
     */
    public SoundLanternsMod(IEventBus modEventBus) {
        ModBlocks.HELD_LIGHT.getId(); // forces ModBlocks to load
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        SOUND_EVENTS.register(modEventBus);
        CREATIVE_TABS.register(modEventBus);
        ModParticles.PARTICLES.register(modEventBus);
        RECIPE_SERIALIZERS.register(modEventBus);
    }
}
