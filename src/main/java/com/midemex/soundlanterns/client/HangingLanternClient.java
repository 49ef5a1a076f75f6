package com.midemex.soundlanterns.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

/**
 * Draws a lantern held by a player as if it hangs from the player's body
 * instead of sitting in the hand.
 *
 * A small client-side pendulum model makes the hanging lantern swing: the
 * player's horizontal acceleration, split into forward and sideways parts in
 * the body's frame, drives the pitch and roll angles, and turning the body
 * adds to the roll. Gravity pulls both angles back, damping calms them, and
 * they are clamped to a maximum angle with a small bounce.
 */
@EventBusSubscriber(modid = "midemex_sound_lanterns", value = Dist.CLIENT)
public final class HangingLanternClient {

    /**
     * Static event handlers only; never instantiated.
     */
    private HangingLanternClient() {}

    /** True for vanilla lanterns and any item of this mod whose id ends in "_lantern". */
    static boolean isLantern(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.is(Items.LANTERN) || stack.is(Items.SOUL_LANTERN)) return true;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return id.getNamespace().equals("midemex_sound_lanterns")
                && id.getPath().endsWith("_lantern");
    }

    /** Lantern in the player's hands (main hand first), or EMPTY. */
    private static ItemStack heldLantern(Player player) {
        ItemStack main = player.getMainHandItem();
        if (isLantern(main)) return main;
        ItemStack off = player.getOffhandItem();
        return isLantern(off) ? off : ItemStack.EMPTY;
    }

    // ---- swing model ------------------------------------------------------
    private static final double GRAVITY = 0.08;
    /**
     * Per-tick units. GRAVITY / LENGTH is about 0.235, so small swings have a period of about 2π /
     * sqrt(0.235), roughly 13 ticks.
     */
    private static final double LENGTH = 0.34;
    private static final double DAMPING = 0.07;
    /**
     * Radians, about 40 degrees either way.
     */
    private static final double MAX_ANGLE = 0.7;

    private static final class Swing {
        double pitch, pitchVel, roll, rollVel;
        double prevPitch, prevRoll;
        double lastX, lastZ, lastVx, lastVz;
        float lastYaw;
        boolean init;
    }

    /**
     * Swing state per player UUID. It is cleared when there is no level and pruned each tick of
     * players who left.
     */
    private static final Map<UUID, Swing> SWINGS = new HashMap<>();

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            SWINGS.clear();
            return;
        }
        for (Player player : mc.level.players()) {
            Swing s = SWINGS.computeIfAbsent(player.getUUID(), k -> new Swing());
            double x = player.getX(), z = player.getZ();
            float yawDeg = player.yBodyRot;
            // On a first tick, or while no lantern is held, the history is reset to the current
            // position and yaw. Without this, picking a lantern up would read the whole distance
            // moved since it was last held as one tick's velocity and kick the swing hard.
            if (!s.init || heldLantern(player).isEmpty()) {
                s.lastX = x;
                s.lastZ = z;
                s.lastVx = 0;
                s.lastVz = 0;
                s.lastYaw = yawDeg;
                s.pitch = s.roll = s.prevPitch = s.prevRoll = 0;
                s.pitchVel = s.rollVel = 0;
                s.init = true;
                continue;
            }
            // Per-tick horizontal displacement is used as velocity, and its change as
            // acceleration. Vertical motion never drives the swing.
            double vx = x - s.lastX;
            double vz = z - s.lastZ;
            double ax = vx - s.lastVx, az = vz - s.lastVz;
            double yaw = Math.toRadians(yawDeg);
            // Yaw 0 gives forward (0, 1) and side (1, 0). Projecting onto these puts acceleration
            // in the body's frame.
            double fx = -Math.sin(yaw), fz = Math.cos(yaw);
            double sx = Math.cos(yaw), sz = Math.sin(yaw);
            double accF = ax * fx + az * fz;
            double accS = ax * sx + az * sz;
            // Wrapped to [-180, 180) so turning from 359 to 1 degree counts as 2 degrees, not
            // -358.
            double turn = Math.toRadians(Mth.wrapDegrees(yawDeg - s.lastYaw));
            // Saved before stepping so rendering can interpolate between the last two ticks.
            s.prevPitch = s.pitch;
            s.prevRoll = s.roll;
            // Velocity is updated first and the angle then moves by the new velocity. Damping
            // removes 7% of velocity per tick, and turning adds -0.6 times the turn in radians to
            // roll.
            double pAcc = -(GRAVITY / LENGTH) * Math.sin(s.pitch)
                    - DAMPING * s.pitchVel + (accF / LENGTH) * Math.cos(s.pitch);
            double rAcc = -(GRAVITY / LENGTH) * Math.sin(s.roll)
                    - DAMPING * s.rollVel - (accS / LENGTH) * Math.cos(s.roll) - 0.6 * turn;
            s.pitchVel += pAcc;
            s.rollVel += rAcc;
            s.pitch = Mth.clamp(s.pitch + s.pitchVel, -MAX_ANGLE, MAX_ANGLE);
            s.roll = Mth.clamp(s.roll + s.rollVel, -MAX_ANGLE, MAX_ANGLE);
            // At the limit the velocity reverses and keeps 30%, e.g. 0.2 becomes -0.06.
            if (Math.abs(s.pitch) >= MAX_ANGLE) s.pitchVel *= -0.3;
            if (Math.abs(s.roll) >= MAX_ANGLE) s.rollVel *= -0.3;
            s.lastX = x;
            s.lastZ = z;
            s.lastVx = vx;
            s.lastVz = vz;
            s.lastYaw = yawDeg;
        }
        SWINGS.keySet().removeIf(id -> mc.level.getPlayerByUUID(id) == null);
    }

    // Stacks taken out of the player's hands for the duration of one render,
    // tracked per hand so exactly what was stripped is put back.
    private static ItemStack hiddenMain = ItemStack.EMPTY;
    private static ItemStack hiddenOff = ItemStack.EMPTY;
    private static boolean hidMain, hidOff;

    @SubscribeEvent
    public static void onRenderPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        // Shared static state: each Pre must be followed by its own Post before the next player's
        // Pre, or the stripped stacks are overwritten.
        hidMain = hidOff = false;
        // Remove held lanterns so the player model renders without them in
        // hand; onRenderPost restores them and draws the hanging lantern.
        if (isLantern(player.getMainHandItem())) {
            hiddenMain = player.getMainHandItem();
            // The main hand is the selected hotbar slot, so emptying that slot empties the hand.
            player.getInventory().items.set(
                    player.getInventory().selected, ItemStack.EMPTY);
            hidMain = true;
        }
        if (isLantern(player.getOffhandItem())) {
            hiddenOff = player.getOffhandItem();
            player.getInventory().offhand.set(0, ItemStack.EMPTY);
            hidOff = true;
        }
    }

    /** Puts the stripped lanterns back and draws one of them (main hand first)
     *  hanging from a hook point on the body, tilted by the interpolated
     *  swing angles. */
    @SubscribeEvent
    public static void onRenderPost(RenderPlayerEvent.Post event) {
        Player player = event.getEntity();
        ItemStack shown = ItemStack.EMPTY;
        if (hidMain) {
            // Restores into the slot selected now, which must be the one selected at Pre.
            player.getInventory().items.set(player.getInventory().selected, hiddenMain);
            shown = hiddenMain;
            hidMain = false;
        }
        if (hidOff) {
            player.getInventory().offhand.set(0, hiddenOff);
            if (shown.isEmpty()) shown = hiddenOff;
            hidOff = false;
        }
        if (shown.isEmpty()) return;
        // Null before the first client tick for this player; the lantern then hangs straight.
        Swing s = SWINGS.get(player.getUUID());
        float pt = event.getPartialTick();
        double pitch = 0, roll = 0;
        if (s != null) {
            pitch = Mth.lerp(pt, s.prevPitch, s.pitch);
            roll = Mth.lerp(pt, s.prevRoll, s.roll);
        }
        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        // rotate into the player's body frame
        pose.mulPose(Axis.YP.rotationDegrees(-Mth.rotLerp(pt, player.yBodyRotO, player.yBodyRot)));
        // hook point, lower and further out while crouching
        double hookY = player.isCrouching() ? 0.70 : 0.93;
        // Raised 0.1 here and lowered 0.1 after tilting, so the tilt pivots 0.1 above the
        // lantern's drawn origin.
        pose.translate(0.1, hookY + 0.1, player.isCrouching() ? 0.34 : 0.27);
        // tilt around the hook: roll about local z, pitch about local x
        pose.mulPose(Axis.ZP.rotation((float) roll));
        pose.mulPose(Axis.XP.rotation((float) pitch));
        pose.translate(0.0, -0.1, 0.0);
        pose.scale(0.9f, 0.9f, 0.9f);
        Minecraft.getInstance().getItemRenderer().renderStatic(
                shown, ItemDisplayContext.FIXED,
                event.getPackedLight(), OverlayTexture.NO_OVERLAY,
                pose, event.getMultiBufferSource(),
                player.level(), player.getId());
        pose.popPose();
    }
}
