/*
 * Every second client tick, draws dust-particle beams for nearby players who hold a switched-on
 * laser or flashlight. onTick picks each player's active item through find, turns its mode into
 * colour, range and particle spacing, and passes those to beam. beam casts a ray from the eyes,
 * lays particles along it and puts larger dots where it strikes a block.
 */
package com.midemex.soundlanterns.client;

import com.midemex.soundlanterns.ModeItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.joml.Vector3f;

/** Renders cheap particle beams for held lasers and active flashlight beams. */
@EventBusSubscriber(modid = "midemex_sound_lanterns", value = Dist.CLIENT)
public final class BeamClient {

    /**
     * Each colour has a thin line particle and a larger dot particle for the impact point; the
     * float argument is the particle scale.
     */
    private static final DustParticleOptions RED = new DustParticleOptions(new Vector3f(1.0F, 0.05F, 0.05F), 0.7F);
    private static final DustParticleOptions RED_DOT = new DustParticleOptions(new Vector3f(1.0F, 0.05F, 0.05F), 1.4F);
    private static final DustParticleOptions GREEN = new DustParticleOptions(new Vector3f(0.1F, 1.0F, 0.2F), 0.7F);
    private static final DustParticleOptions GREEN_DOT = new DustParticleOptions(new Vector3f(0.1F, 1.0F, 0.2F), 1.4F);
    private static final DustParticleOptions WHITE = new DustParticleOptions(new Vector3f(1.0F, 1.0F, 0.9F), 0.5F);
    private static final DustParticleOptions WHITE_DOT = new DustParticleOptions(new Vector3f(1.0F, 1.0F, 0.9F), 1.6F);

    private BeamClient() {
    }

    /**
     * Returns ItemStack.EMPTY when neither hand holds a matching item with a nonzero mode, which
     * onTick tests with isEmpty.
     */
    private static ItemStack find(AbstractClientPlayer p, boolean laser) {
        ItemStack a = p.getMainHandItem();
        ItemStack b = p.getOffhandItem();
        // The main hand wins over the offhand. Mode 0 counts as off.
        if ((laser ? ModeItems.isLaser(a) : ModeItems.isFlashlight(a)) && ModeItems.getMode(a) != 0)
            return a;
        if ((laser ? ModeItems.isLaser(b) : ModeItems.isFlashlight(b)) && ModeItems.getMode(b) != 0)
            return b;
        return ItemStack.EMPTY;
    }

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // beams are only refreshed every other tick
        if (mc.level == null || mc.isPaused() || mc.level.getGameTime() % 2 != 0)
            return;
        for (AbstractClientPlayer p : mc.level.players()) {
            // only render beams within 64 blocks of the local player
            if (mc.player != null && p.distanceToSqr(mc.player) > 64.0 * 64.0)
                continue;

            ItemStack laser = find(p, true);
            if (!laser.isEmpty()) {
                // Mode 2 gives a green laser; any other nonzero mode gives red.
                boolean green = ModeItems.getMode(laser) == 2;
                beam(mc, p, 40.0, 1.0, green ? GREEN : RED, green ? GREEN_DOT : RED_DOT, 2);
            }

            ItemStack fl = find(p, false);
            if (!fl.isEmpty()) {
                int mode = ModeItems.getMode(fl);
                // blinking modes are off for every other 6-tick window
                boolean on = (mc.level.getGameTime() / 6) % 2 == 0;
                // Modes 4 and 5 blink. The continue only skips this player's flashlight, because
                // the laser was already drawn above.
                if ((mode == 4 || mode == 5) && !on)
                    continue;
                // Mode 1 gives 8 blocks with a particle every 2.5, mode 2 gives 12 with 1.8, and
                // any other mode gives 16 with 1.2.
                double range = mode == 1 ? 8.0
                        : mode == 2 ? 12.0 : 16.0;
                double step = mode == 1 ? 2.5 : mode == 2 ? 1.8 : 1.2;
                boolean red = mode == 5;
                beam(mc, p, range, step, red ? RED : WHITE, red ? RED_DOT : WHITE_DOT, 1);
            }
        }
    }

    private static void beam(Minecraft mc, AbstractClientPlayer p, double range, double step,
            DustParticleOptions line, DustParticleOptions dot, int dotCount) {
        Vec3 look = p.getLookAngle();
        // The visible line starts 0.6 blocks ahead of the eyes and 0.25 below them, but the hit
        // test below is cast from the eyes themselves.
        Vec3 from = p.getEyePosition().add(look.scale(0.6)).add(0, -0.25, 0);
        Vec3 to = p.getEyePosition().add(look.scale(range));
        // COLLIDER with Fluid.NONE stops the ray at block collision shapes and lets it pass
        // through fluids.
        BlockHitResult hit = mc.level.clip(new ClipContext(p.getEyePosition(), to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        Vec3 end = hit.getType() == HitResult.Type.MISS ? to : hit.getLocation();
        double len = from.distanceTo(end);
        // For example, len 10 with step 1.2 places particles at 0, 1.2, … 9.6, which is nine in
        // all. When len is 0, none are placed.
        for (double d = 0; d < len; d += step) {
            Vec3 v = from.add(end.subtract(from).normalize().scale(d));
            mc.level.addParticle(line, v.x, v.y, v.z, 0, 0, 0);
        }
        if (hit.getType() != HitResult.Type.MISS) {
            // The dot is pushed 0.05 along the struck face's normal so it sits just in front of
            // the surface.
            Vec3 n = new Vec3(hit.getDirection().getStepX(), hit.getDirection().getStepY(),
                    hit.getDirection().getStepZ()).scale(0.05);
            for (int i = 0; i < dotCount; i++)
                mc.level.addParticle(dot, end.x + n.x, end.y + n.y, end.z + n.z, 0, 0, 0);
        }
    }
}
