/*
 * Client tests for lantern ambience. A holiday lantern loops its sound with a gain that follows
 * uses, stops while powered by redstone and stops when removed. The fireplace lantern makes small
 * flames, and the clover lantern makes floating clovers that fade out before they die. The mode
 * item property must give its model values, and client setup must register with the announcements
 * API when present and skip it when absent. ambience filters the playing sounds to the mod's
 * looped lantern sounds.
 */
package com.midemex.soundlanterns.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midemex.soundlanterns.Host;
import com.midemex.soundlanterns.ModeItems;
import com.midemex.soundlanterns.SoundLanternsMod;

import dreamcraftnetwork.announcements.AnnouncementAPI;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

class ClientAmbienceTest {
    private static final String MOD = SoundLanternsMod.MODID;

    /** Starts a fresh world first: the mod's blocks exist once it has loaded. */
    private static ServerLevel place(BlockPos pos, Supplier<? extends Block> block) {
        ServerLevel level = Host.start().overworld();
        level.setBlock(pos, block.get().defaultBlockState(), 3);
        return level;
    }

    private static List<SoundInstance> ambience() {
        // Only LanternAmbienceSound instances count, so vanilla sounds such as UI clicks never
        // affect the checks.
        return Minecraft.getInstance().getSoundManager().getPlayingSounds().stream().filter(LanternAmbienceSound.class::isInstance).toList();
    }

    private static float mode(Item item, int mode) {
        ItemStack stack = new ItemStack(item);
        ModeItems.setMode(stack, mode);
        // Reads the mode property with no level or entity and seed 0, the way an item model
        // override query would.
        return ItemProperties.getProperty(stack, ResourceLocation.fromNamespaceAndPath(MOD, "mode")).call(stack, null, null, 0);
    }

    @Test
    void halloweenLanternLoopsItsSoundAtItsGainUntilPoweredOrRemoved() {
        BlockPos pos = new BlockPos(3, 70, 3);
        // Index 9 is the halloween lantern, whose loop is holiday_halloween.
        ServerLevel level = place(pos, SoundLanternsMod.HOLIDAY_BLOCKS.get(9));
        Host.tick(2);
        LanternAmbienceSound sound = (LanternAmbienceSound) ambience().get(0);
        // A freshly placed lantern must play at gain 1.
        assertEquals(List.of(MOD + ":holiday_halloween", 1f), List.of(sound.getLocation().toString(), sound.getVolume()));
        level.getBlockState(pos).useWithoutItem(level, level.players().get(0), new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        Host.tick(1);
        // After one use the same sound instance keeps playing at gain 0.5, not a new one.
        assertEquals(List.of(sound), ambience());
        assertEquals(0.5f, sound.getVolume());
        // A redstone block above powers the lantern; the loop must stop, return once power is gone
        // and stop again when the lantern is removed.
        level.setBlock(pos.above(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        Host.tick(1);
        assertEquals(List.of(), ambience());
        level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 3);
        Host.tick(1);
        assertEquals(1, ambience().size());
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        Host.tick(1);
        assertEquals(List.of(), ambience());
    }

    @Test
    void fireplaceLanternMakesFlamesAndCloverLanternCloversThatFadeAndDie() {
        BlockPos fire = new BlockPos(9, 70, 3);
        // The fireplace lantern goes at x 9 and the clover lantern, holiday index 2, at x 12 on
        // the same row.
        place(fire, SoundLanternsMod.FIREPLACE_LANTERN).setBlock(new BlockPos(12, 70, 3), SoundLanternsMod.HOLIDAY_BLOCKS.get(2).get().defaultBlockState(), 3);
        ParticleEngine engine = Minecraft.getInstance().particleEngine;
        // Ticks up to 60 times until the first floating particle appears.
        for (int i = 0; i < 60 && engine.getParticles().isEmpty(); i++) Host.tick(1);
        FloatyParticle p = (FloatyParticle) engine.getParticles().get(0);
        assertEquals(ResourceLocation.fromNamespaceAndPath(MOD, "clover"), p.getSprite());
        // Fading starts at 70% of the lifetime. For a lifetime of 40, fade is 28, so alpha is
        // still 1 after 27 ticks and 0 after 12 more while the particle stays alive.
        int life = p.getLifetime(), fade = (int) (life * 0.7f);
        Host.tick(fade - 1);
        assertEquals(1f, p.getAlpha());
        Host.tick(life - fade);
        assertEquals(List.of(true, 0f), List.of(p.isAlive(), p.getAlpha()));
        // Small flames show in the spawned list at the fireplace lantern's block position.
        assertTrue(engine.getSpawned().stream().anyMatch(s -> s.options() == ParticleTypes.SMALL_FLAME && BlockPos.containing(s.x(), s.y(), s.z()).equals(fire)));
    }

    @Test
    void modeModelPropertyGivesTheValuesItsModelsUse() {
        Host.start();
        Item flashlight = SoundLanternsMod.FLASHLIGHT.get(), laser = SoundLanternsMod.LASER_POINTER.get();
        // Flashlight modes 0, 3 and 5 must give 0, .5 and 1, and laser modes 1 and 5 must give .5
        // and 1.
        assertEquals(List.of(0f, .5f, 1f, .5f, 1f), List.of(mode(flashlight, 0), mode(flashlight, 3), mode(flashlight, 5), mode(laser, 1), mode(laser, 5)));
    }

    @Test
    void clientSetupRegistersWithTheLoadedAnnouncementsMod() {
        Host.start();
        // Starting a world runs client setup, which must add the mod id to the announcements API's
        // list.
        assertTrue(AnnouncementAPI.initializedMods().contains(MOD));
    }

    /** A fresh game in its own class loader, on the class path without the announcements mod's stand-in. */
    @Test
    void clientSetupSkipsTheAbsentAnnouncementsMod() throws Exception {
        List<URL> urls = new ArrayList<>();
        // Rebuilds the class path minus any entry ending in stubs/resources.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            if (!Path.of(entry).endsWith(Path.of("stubs", "resources"))) urls.add(Path.of(entry).toUri().toURL());
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        // The platform class loader as parent means the game, the mod and the API are all loaded
        // fresh by this loader and not shared with the test's own copies.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
            // The context loader is switched so code that looks classes up through it finds the
            // new loader's classes; the finally block restores it.
            Thread.currentThread().setContextClassLoader(loader);
            Class<?> user = loader.loadClass(User.class.getName());
            // Reflection is needed because User and Minecraft from this loader are different
            // classes from the ones this test compiled against.
            loader.loadClass(Minecraft.class.getName()).getConstructor(user).newInstance(user.getConstructor(String.class).newInstance("Player"));
            // The API class still resolves from the remaining path but must report no initialized
            // mods.
            assertEquals(List.of(), loader.loadClass(AnnouncementAPI.class.getName()).getMethod("initializedMods").invoke(null));
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
    }
}
