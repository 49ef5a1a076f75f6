/*
 * Tests what held items do: flashlight and laser pointer modes step on use and show in the action
 * bar and tooltip, a lit flashlight fills its ray with held-light blocks, held lanterns keep a
 * light block at the players' shared position, an untracked held light turns to air, and a cat
 * chases a laser dot. Each test starts a fresh world with Host.start and moves time with
 * Host.tick, which runs one server tick then one client tick. The helpers hold, fill and light set
 * up the player's hand, build stone boxes and read light levels.
 */
package com.midemex.soundlanterns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

class HeldItemsTest {
    /**
     * Uses the first player on the server; the mode is written before the stack goes into the main
     * hand.
     */
    private static ServerPlayer hold(MinecraftServer server, Item item, int mode) {
        ServerPlayer player = server.getPlayers().get(0);
        ItemStack stack = new ItemStack(item);
        ModeItems.setMode(stack, mode);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return player;
    }

    /**
     * Both corners are inclusive, so the wall built below covers x -1..1, y 64..66 at z 8.
     */
    private static void fill(ServerLevel level, Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) for (int y = y1; y <= y2; y++) for (int z = z1; z <= z2; z++)
            level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Any block that is not a held light counts as 0, so air and stone read the same as an unlit
     * spot.
     */
    private static int light(ServerLevel level, int x, int y, int z) {
        var state = level.getBlockState(new BlockPos(x, y, z));
        return state.is(ModBlocks.HELD_LIGHT.get()) ? state.getValue(HeldLightBlock.LEVEL) : 0;
    }

    @Test
    void usingAModeItemCyclesItsModeWrapsAndShowsItInTheTooltip() {
        MinecraftServer server = Host.start();
        ServerPlayer player = hold(server, SoundLanternsMod.FLASHLIGHT.get(), 0);
        ItemStack stack = player.getMainHandItem();
        // From mode 0, one use must step to Low and play the UI click sound.
        stack.use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals("Flashlight: Low", Minecraft.getInstance().gui.getOverlayMessage().getString());
        assertTrue(Minecraft.getInstance().getSoundManager().getPlayingSounds().stream().anyMatch(s -> s.getLocation().getPath().equals("ui.button.click")));
        // Mode 9 must show as Flashing Red, and one more use must wrap it to 0.
        ModeItems.setMode(stack, 9);
        assertEquals(List.of("Flashlight", "Mode: Flashing Red", "Right-click to change mode"),
                stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList());
        stack.use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(0, ModeItems.getMode(stack));
        // An out-of-range mode of -1 must show as Off, and one use from it must land on 1.
        ModeItems.setMode(stack, -1);
        assertEquals("Mode: Off", stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).get(1).getString());
        stack.use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals(1, ModeItems.getMode(stack));
        // Starting the laser at mode 1, one use must show Green.
        player = hold(server, SoundLanternsMod.LASER_POINTER.get(), 1);
        player.getMainHandItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertEquals("Laser: Green", Minecraft.getInstance().gui.getOverlayMessage().getString());
    }

    @Test
    void aLitFlashlightLightsTheRayToTheWallAndItsLightsLeaveWhenOff() {
        MinecraftServer server = Host.start();
        ServerLevel level = server.overworld();
        // The player's eyes at y 65.62 look straight along +Z, so the ray stops at the wall's face
        // at z = 8.
        fill(level, Blocks.STONE, -1, 64, 8, 1, 66, 8);
        ServerPlayer player = hold(server, SoundLanternsMod.FLASHLIGHT.get(), 2);
        player.moveTo(0.5, 64, 0.5, 0, 0);
        Host.tick(2);
        // Held lights sit in the eye-height row y = 65, and the asserted levels rise toward the
        // wall: 10 at z 2 up to 13 at z 7.
        assertEquals(Map.of(2, 10, 3, 11, 5, 12, 7, 13), Map.of(2, light(level, 0, 65, 2), 3, light(level, 0, 65, 3), 5, light(level, 0, 65, 5), 7, light(level, 0, 65, 7)));
        // Mode 4 blinks; the loop below ticks until game time falls in an odd six-tick block, the
        // dark phase.
        ModeItems.setMode(player.getMainHandItem(), 4);
        player.tickCount += 6; // out of step with the game time that the drawn beam blinks by
        while (level.getGameTime() / 6 % 2 == 0) Host.tick(1);
        // Two more ticks let the lights follow the phase before the block nearest the wall is
        // checked.
        Host.tick(2);
        assertEquals(0, light(level, 0, 65, 7));
        ModeItems.setMode(player.getMainHandItem(), 0);
        while (level.getGameTime() / 6 % 2 == 1) Host.tick(1);
        Host.tick(2);
        for (int z = 1; z < 8; z++) assertEquals(0, light(level, 0, 65, z));
    }

    @Test
    void aHeldLanternGlowsAtTheEyesAndALightTwoPlayersShareOutlastsOneLogout() {
        MinecraftServer server = Host.start();
        ServerLevel level = server.overworld();
        // The first player holds a vanilla lantern and the second a rain lantern. Both stand at
        // the default spot, so they share the light block at (0, 1, 0).
        ServerPlayer first = hold(server, Items.LANTERN, 0), second = new ServerPlayer(server, level, UUID.randomUUID());
        server.placeNewPlayer(second);
        second.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(SoundLanternsMod.RAIN_LANTERN_ITEM.get()));
        Host.tick(2);
        int glow = light(level, 0, 1, 0);
        assertTrue(glow >= 5 && glow <= 8, "glow " + glow);
        // Logging out must drop a light only once no player is left tracking it, and the check
        // runs with no tick between.
        server.remove(first);
        assertTrue(light(level, 0, 1, 0) > 0);
        server.remove(second);
        assertEquals(0, light(level, 0, 1, 0));

        // Stone fills the block the light would use, so the new player's soul lantern light must
        // turn up one block lower, at (0, 0, 0).
        level.setBlock(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        server.placeNewPlayer(first = new ServerPlayer(server, level, UUID.randomUUID()));
        first.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SOUL_LANTERN));
        Host.tick(2);
        assertTrue(light(level, 0, 0, 0) > 0);
    }

    @Test
    void aHeldLightThatNothingTracksTurnsToAir() {
        ServerLevel level = Host.start().overworld();
        level.setBlock(new BlockPos(3, 70, 3), ModBlocks.HELD_LIGHT.get().defaultBlockState(), Block.UPDATE_ALL);
        // With no holder, the light must keep level 7 for 19 ticks and be gone on the 20th.
        Host.tick(19);
        assertEquals(7, light(level, 3, 70, 3));
        Host.tick(1);
        assertEquals(0, light(level, 3, 70, 3));
    }

    /** A player at the origin points a laser at the floor 6 blocks ahead; a cat waits 12 blocks out. */
    private static Cat chase(boolean lavaAtDot, boolean sitting) {
        MinecraftServer server = Host.start();
        ServerLevel level = server.overworld();
        fill(level, Blocks.STONE, -2, 63, 0, 2, 63, 14);
        if (lavaAtDot) level.setBlock(new BlockPos(0, 64, 6), Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
        // Pitch atan2(1.62, 6) tilts the eyes 1.62 blocks down over 6 blocks, about 15.1°, so the
        // dot lands on the floor top near z 6.5.
        hold(server, SoundLanternsMod.LASER_POINTER.get(), 1).moveTo(0.5, 64, 0.5, 0, (float) Math.toDegrees(Math.atan2(1.62, 6)));
        Cat cat = new Cat(level);
        cat.moveTo(0.5, 64, 12.5, 0, 0);
        cat.setOrderedToSit(sitting);
        level.addFreshEntity(cat);
        // The cat gets 80 ticks to react.
        Host.tick(80);
        return cat;
    }

    @Test
    void aCatRunsToAFreshDotAndStopsNearIt() {
        Cat cat = chase(false, false);
        // Passes when the cat ends within 1.5 blocks of the dot.
        assertTrue(cat.position().distanceToSqr(0.5, 64, 6.5) <= 1.5 * 1.5, "cat at " + cat.position());
    }

    @Test
    void noChaseForADotOnLavaOrASittingCat() {
        // An exact z of 12.5 means the cat never moved at all.
        assertEquals(12.5, chase(true, false).getZ());
        assertEquals(12.5, chase(false, true).getZ());
    }
}
