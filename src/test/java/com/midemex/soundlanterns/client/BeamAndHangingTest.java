/*
 * Client tests for drawn and spawned beams and for the held lantern hung from the body. hold puts
 * an item in the client player's selected slot and faces a stone block. frame renders one frame
 * and returns the vertices drawn with the lightning render type, camera-relative. The laser tests
 * check dust, ribbons, discs, wall glow, quad winding and the third-person tip, and the lantern
 * tests check that the item leaves the hand for the player render and swings after walking. JUnit
 * makes a new instance per test, so the fields give each test a fresh world and the same client.
 */
package com.midemex.soundlanterns.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.midemex.soundlanterns.Host;
import com.midemex.soundlanterns.ModeItems;
import com.midemex.soundlanterns.SoundLanternsMod;

import java.util.List;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

class BeamAndHangingTest {
    private final MinecraftServer server = Host.start();
    private final Minecraft mc = Minecraft.getInstance();
    private final LocalPlayer player = mc.player;
    /**
     * Filled by the item renderer with each drawn stack and its pose; frame clears it first so
     * only one frame's items remain.
     */
    private final List<ItemRenderer.Drawn> items = mc.getItemRenderer().getDrawn();

    /** Holds the item at (x + .5, 64, 0) facing +Z with stone ahead at eye height, its face at z = 5. */
    private ItemStack hold(Item item, int mode, int x) {
        ItemStack stack = new ItemStack(item);
        ModeItems.setMode(stack, mode);
        // Writing into the selected slot makes the stack the player's main-hand item.
        player.getInventory().items.set(player.getInventory().selected, stack);
        player.moveTo(x + .5, 64, 0, 0, 0);
        // Flag 3 is Block.UPDATE_ALL, so the client level also gets the stone.
        server.overworld().setBlock(new BlockPos(x, 65, 5), Blocks.STONE.defaultBlockState(), 3);
        return stack;
    }

    /** Renders a frame and gives the beam vertices drawn in it, camera-relative. */
    private List<float[]> frame(CameraType camera) {
        mc.options.setCameraType(camera);
        // The list collects vertices for this render type; it is cleared before rendering so the
        // returned list holds one frame only.
        List<float[]> drawn = mc.renderBuffers().bufferSource().drawn(RenderType.lightning());
        drawn.clear();
        items.clear();
        // The argument supplies a partial tick of .5 for the frame.
        mc.gameRenderer.render(pt -> .5f, true);
        return drawn;
    }

    @Test
    void redLaserDustsTheRayToADotOnTheWallAndAnOffLaserNothing() {
        // Laser mode 1 is red, as the dust colour check below requires.
        ItemStack laser = hold(SoundLanternsMod.LASER_POINTER.get(), 1, 0);
        List<ParticleEngine.Spawned> dust = mc.particleEngine.getSpawned();
        dust.clear();
        Host.tick(2); // BeamClient acts on the even game time 2
        // More than three dust particles along a 5-block ray.
        assertTrue(dust.size() > 3);
        for (var d : dust) assertEquals(new Vector3f(1, .05f, .05f), ((DustParticleOptions) d.options()).getColor());
        // At least one larger particle must sit at z 4.95, just in front of the stone face at z 5,
        // as the dot.
        assertTrue(dust.stream().anyMatch(d -> ((DustParticleOptions) d.options()).getScale() > 1 && Math.abs(d.z() - 4.95) < 1e-9));
        // Mode 0 must spawn no dust at all.
        ModeItems.setMode(laser, 0);
        dust.clear();
        Host.tick(2);
        assertEquals(List.of(), dust);
    }

    @Test
    void laserDrawsRibbonsDiscsAndWallGlowInItsColourAndFlashingNothingWhenDark() {
        hold(SoundLanternsMod.LASER_POINTER.get(), 1, 0);
        // Each vertex is position x, y, z then colour r, g, b.
        List<float[]> v = frame(CameraType.FIRST_PERSON);
        assertTrue(v.stream().anyMatch(p -> p[2] < 2), "ribbon from the tip");
        // At least 96 vertices lie on the wall plane z 5 for the discs at the hit.
        assertTrue(v.stream().filter(p -> Math.abs(p[2] - 5) < 1e-4).count() >= 96, "discs at the hit");
        // The glow lies at z 4.988, just in front of the wall so it is drawn over it.
        assertTrue(v.stream().anyMatch(p -> Math.abs(p[2] - 4.988) < 1e-4), "glow on the wall");
        // Red is full at 255 while green and blue match each other and stay below 150.
        assertTrue(v.stream().allMatch(p -> p[3] == 255 && p[4] == p[5] && p[4] < 150), "red");
        for (int i = 0; i < v.size(); i += 4) { // each quad is wound to face the camera at the origin
            // The diagonals v2 − v0 and v3 − v1 cross to the quad's normal. A dot with the
            // camera-to-vertex vector of at most zero means the normal points back at the camera.
            Vector3f d1 = new Vector3f(v.get(i + 2)).sub(new Vector3f(v.get(i))), d2 = new Vector3f(v.get(i + 3)).sub(new Vector3f(v.get(i + 1)));
            assertTrue(d1.cross(d2).dot(new Vector3f(v.get(i))) <= 1e-6f, "quad " + i / 4 + " faces the camera");
        }
        // Flashlight mode 4 blinks by game time in six-tick blocks.
        hold(SoundLanternsMod.FLASHLIGHT.get(), 4, 0);
        Host.tick(6); // game time 6: the dark phase
        assertEquals(List.of(), frame(CameraType.FIRST_PERSON));
        Host.tick(6); // 12: lit again
        assertFalse(frame(CameraType.FIRST_PERSON).isEmpty());
    }

    @Test
    void thirdPersonRenderTracksTheTipNearTheHand() {
        // x 100 keeps this beam well away from the other tests' stone at x 0.
        hold(SoundLanternsMod.LASER_POINTER.get(), 1, 100);
        frame(CameraType.THIRD_PERSON_BACK);
        // The tip is looked up by player UUID after the third-person render.
        Vec3 tip = TipTracker.get(player.getUUID());
        // the right hand's end is 6 px to the right and 12 px below the shoulders at 1.5; the laser points ahead
        assertTrue(tip.distanceTo(new Vec3(100.5 - 6 / 16.0, 64.75, .6)) < .1);
    }

    @Test
    void heldLanternLeavesTheHandForTheRenderAndHangsFromTheBody() {
        Host.tick(1); // an empty hand rests the swing, which the mod keeps by UUID across worlds
        ItemStack lantern = hold(Items.LANTERN, 0, 0);
        ItemStack[] during = {null};
        // Lowest priority runs this listener after the others, so it records what the hand holds
        // while the player itself is drawn.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, RenderPlayerEvent.Pre.class, e -> during[0] = e.getEntity().getMainHandItem());
        frame(CameraType.THIRD_PERSON_BACK);
        // The hand must be empty during the player render, with the same stack back afterwards and
        // drawn by the item renderer.
        assertTrue(during[0].isEmpty());
        assertSame(lantern, player.getMainHandItem());
        assertSame(lantern, items.get(0).stack());
        assertEquals(.93 - 1.62, items.get(0).pose().m31(), 1e-4, "hook .93 above the feet, camera at the eyes");
    }

    @Test
    void walkingAndStoppingSwingsTheLantern() {
        // Moving the player before the tick makes the spot where the swing rests match the
        // position used below.
        player.moveTo(.5, 64, 0, 0, 0);
        Host.tick(1); // rests the swing here
        hold(Items.LANTERN, 0, 0);
        Host.tick(3);
        frame(CameraType.THIRD_PERSON_BACK);
        assertEquals(.9f, items.get(0).pose().m11(), 1e-5f); // upright at its .9 scale
        // Five steps of 0.3 blocks along +Z, one tick each, then three ticks to stop.
        for (int i = 1; i < 6; i++) {
            player.setPos(.5, 64, .3 * i);
            Host.tick(1);
        }
        Host.tick(3);
        frame(CameraType.THIRD_PERSON_BACK);
        // A y-scale below the upright .9 shows the lantern tilted by its swing.
        assertTrue(items.get(0).pose().m11() < .89f);
    }
}
