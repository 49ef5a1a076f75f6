/*
 * Draws beams for lasers and flashlights held by the local player and by other players within 80
 * blocks, once per frame at the AFTER_PARTICLES stage. For each player, onRender picks the held
 * beam item (a laser wins over a flashlight) and ray-casts from the eye along the view direction
 * up to the mode's range. It places the beam start from the camera in first person, otherwise from
 * TipTracker or a body-based estimate. It then emits additive quads through ribbon, disc and
 * glowDecal, which all write vertices through v. One VertexConsumer and one pushed pose are shared
 * by every beam in the frame and are released together at the end, and all vertices are given
 * relative to the camera position.
 */
package com.midemex.soundlanterns.client;

import com.midemex.soundlanterns.ModeItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Client renderer for lantern beams, drawn on AFTER_PARTICLES. Held
 * flashlights/lasers of this player and nearby players are found from
 * equipment, then drawn as camera-facing ribbons with discs and wall glows.
 */
@EventBusSubscriber(modid = "midemex_sound_lanterns", value = Dist.CLIENT)
public final class BeamRenderer {
    private BeamRenderer() {}

    /** The hand side and tip height of a held flashlight/laser. */
    public record Held(int side, double tipY) {}

    /**
     * A laser is checked first, so when both items are held the result uses the laser's tip
     * height. Returns null when neither item is held with a non-zero mode; side is +1 for the
     * right arm and -1 for the left.
     */
    public static Held findAny(AbstractClientPlayer p) {
        Hand l = find(p, true);
        if (l != null) return new Held(l.side(), LASER_TIP_Y);
        Hand f = find(p, false);
        return f == null ? null : new Held(f.side(), FLASH_TIP_Y);
    }

    // Third-person item transform values.
    public static final float[] TP_ROT = {0f, -90f, 10f};
    public static final float[] TP_TRANS = {0f, 4f, 1f};
    public static final float TP_SCALE = 0.7f;

    // ---- hand detection ----
    private record Hand(ItemStack stack, int side) {}

    /**
     * The main hand is checked before the offhand, and the offhand takes the opposite side of the
     * main arm. For example, a left-handed player holding a laser only in the offhand gets side 1.
     */
    private static Hand find(AbstractClientPlayer p, boolean laser) {
        int mainSide = p.getMainArm() == HumanoidArm.RIGHT ? 1 : -1;
        ItemStack m = p.getMainHandItem(), o = p.getOffhandItem();
        if (ok(m, laser)) return new Hand(m, mainSide);
        if (ok(o, laser)) return new Hand(o, -mainSide);
        return null;
    }

    /**
     * An item whose mode is 0 counts as not held, so it draws no beam.
     */
    private static boolean ok(ItemStack s, boolean laser) {
        return (laser ? ModeItems.isLaser(s) : ModeItems.isFlashlight(s)) && ModeItems.getMode(s) != 0;
    }

    // ---- geometry (block units) ----
    // Tip heights in model pixels.
    private static final double FLASH_TIP_Y = 14.2;
    private static final double LASER_TIP_Y = 13.5;
    /**
     * Scales the tip offset taken from the model before it is rotated and moved.
     */
    private static final float FP_SCALE = 0.42f;
    // First-person item transform, in model pixels until the final camera mapping.
    private static final float[] FP_ROT = {-70f, 0f, 0f};
    /**
     * Given in model pixels and divided by 16 in firstPersonTip; x is multiplied by side so the
     * left hand mirrors it.
     */
    private static final float[] FP_TRANS = {0f, 1.5f, -1f};

    /**
     * Measures the tip height from the model centre at pixel 8 and converts it to blocks. For a
     * flashlight, (14.2 - 8) / 16 = 0.3875, and scaling by 0.42 gives about 0.163. The -70° X
     * rotation then moves most of that height forward: y becomes about 0.056 and z about -0.153.
     */
    private static Vec3 firstPersonTip(Camera cam, int side, double tipY) {
        Vector3f tip = new Vector3f(0f, (float) (tipY - 8.0) / 16f, 0f);
        tip.mul(FP_SCALE);
        new Quaternionf().rotationXYZ(
                (float) Math.toRadians(FP_ROT[0]),
                (float) Math.toRadians(FP_ROT[1] * side),
                (float) Math.toRadians(FP_ROT[2] * side)).transform(tip);
        // The Y and Z rotations above and this X shift are multiplied by side, so a left-hand item
        // is the mirror image of a right-hand one.
        tip.add(side * FP_TRANS[0] / 16f, FP_TRANS[1] / 16f, FP_TRANS[2] / 16f);
        // The vanilla first-person item offset (0.56, -0.52, -0.72) from the camera.
        tip.add(side * .56f, -.52f, -.72f);

        Vector3f left = cam.getLeftVector();
        Vector3f up = cam.getUpVector();
        Vector3f fwd = cam.getLookVector();
        Vec3 camPos = cam.getPosition();
        // Maps camera-local coordinates to world coordinates. Local x points right, so the left
        // vector is subtracted; local z is negative in front, so the look vector is subtracted.
        return new Vec3(
                camPos.x - left.x * tip.x + up.x * tip.y - fwd.x * tip.z,
                camPos.y - left.y * tip.x + up.y * tip.y - fwd.y * tip.z,
                camPos.z - left.z * tip.x + up.z * tip.y - fwd.z * tip.z);
    }

    /**
     * A tracked tip for this player's UUID wins; the estimate is used only when TipTracker returns
     * null.
     */
    private static Vec3 realOrEstimatedTip(AbstractClientPlayer p, float pt, int side, double tipY) {
        Vec3 real = TipTracker.get(p.getUUID());
        return real != null ? real : thirdPersonTip(p, pt, side, tipY);
    }

    /** Estimated arm-tip position when no tracked tip is available. */
    private static Vec3 thirdPersonTip(AbstractClientPlayer p, float pt, int side, double tipY) {
        // The yaw is the interpolated body yaw, not the head yaw. For yaw 0, fwd is +Z and right
        // is -X.
        double yaw = Math.toRadians(Mth.rotLerp(pt, p.yBodyRotO, p.yBodyRot));
        Vec3 fwd = new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
        Vec3 right = new Vec3(-fwd.z, 0, fwd.x);
        double shoulder = p.isCrouching() ? .62 : .8;
        // Higher tips sit further forward. The flashlight gives .62 + 0.3875 × .7 ≈ 0.89 and the
        // laser ≈ 0.86.
        double fwdDist = .62 + (tipY - 8.0) / 16.0 * .7;
        Vec3 base = p.getPosition(pt);
        return base.add(right.scale(.31 * side)).add(0, shoulder, 0).add(fwd.scale(fwdDist));
    }

    // ---- render ----
    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        // The event fires once per render stage, so this drawing runs only at one of them.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        float pt = event.getPartialTick().getGameTimeDeltaPartialTick(true);
        Camera cam = event.getCamera();
        PoseStack pose = event.getPoseStack();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        RenderType lightning = RenderType.lightning(); // additive + unlit
        VertexConsumer vc = null;
        long time = mc.level.getGameTime();
        // Flips every 6 game ticks: ticks 0–5 are on and 6–11 are off.
        boolean blinkOn = (time / 6) % 2 == 0;

        for (AbstractClientPlayer p : mc.level.players()) {
            // Compares squared distances, so the limit is 6400, which is 80 blocks.
            if (p.distanceToSqr(mc.player) > 80 * 80) continue;
            if (p.isSpectator()) continue;
            Hand laserHand = find(p, true);
            // A flashlight is looked for only when there is no laser, so exactly one of the two
            // hands is non-null after the next check.
            Hand flashHand = laserHand == null ? find(p, false) : null;
            if (laserHand == null && flashHand == null) continue;

            boolean laser = laserHand != null;
            int mode = laser ? ModeItems.getMode(laserHand.stack()) : ModeItems.getMode(flashHand.stack());
            float[] rgb;
            double range;
            if (laser) {
                // Laser mode 2 is green and every other laser mode is red; all laser modes reach
                // 48 blocks.
                rgb = mode == 2 ? new float[]{.15f, 1f, .3f} : new float[]{1f, .1f, .1f};
                range = 48;
            } else {
                // Modes 4 and 5 are skipped during the off half of the blink cycle.
                if ((mode == 4 || mode == 5) && !blinkOn) continue;
                rgb = mode == 5 ? new float[]{1f, .08f, .08f} : new float[]{1f, .97f, .82f};
                // Mode 1 gives 10 blocks, mode 2 gives 16, and any other mode gives 24.
                range = mode == 1 ? 10 : mode == 2 ? 16 : 24;
            }

            Hand h = laser ? laserHand : flashHand;
            Vec3 eye = p.getEyePosition(pt);
            Vec3 look = p.getViewVector(pt);
            // The ray starts at the eye rather than the tip, so the beam ends where the player is
            // looking. It stops at block colliders and passes through fluids.
            BlockHitResult bhr = mc.level.clip(new ClipContext(eye, eye.add(look.scale(range)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            boolean hit = bhr.getType() != HitResult.Type.MISS;
            Vec3 end = hit ? bhr.getLocation() : eye.add(look.scale(range));
            Vec3 side = look.cross(new Vec3(0, 1, 0));
            side = side.lengthSqr() < 1.0E-4 ? new Vec3(1, 0, 0) : side.normalize();
            double tipY = laser ? LASER_TIP_Y : FLASH_TIP_Y;
            // The local player's item in first person is drawn relative to the camera, so its tip
            // comes from the camera vectors instead of the body.
            Vec3 start = p == mc.player && mc.options.getCameraType().isFirstPerson()
                    ? firstPersonTip(cam, h.side(), tipY)
                    : realOrEstimatedTip(p, pt, h.side(), tipY);
            // 0.25 is a squared distance, so beams shorter than half a block are skipped.
            if (start.distanceToSqr(end) < 0.25) continue; // too short to draw

            // The pose is pushed and the buffer fetched only when the first beam is drawn; the
            // check after the loop pops and flushes only in that case.
            if (vc == null) { pose.pushPose(); vc = buffers.getBuffer(lightning); }
            Vec3 camPos = cam.getPosition();
            Matrix4f m = pose.last().pose();
            Vec3 s = start.subtract(camPos), e = end.subtract(camPos);
            float len = (float) start.distanceTo(end);

            if (laser) {
                // Laser: tight core + bloom + faint aura.
                ribbon(vc, m, s, e, .012f, .012f, rgb, .35f, 1.0f);
                // Each wider layer is drawn fainter: alpha 1.0 for the core, 0.45 for the bloom
                // and 0.14 for the aura.
                ribbon(vc, m, s, e, .030f, .030f, rgb, .50f, 0.45f);
                ribbon(vc, m, s, e, .075f, .075f, rgb, .50f, 0.14f);
                if (hit) {
                    disc(vc, m, cam, e, .050f, rgb, .35f, 1.0f);
                    disc(vc, m, cam, e, .22f, rgb, .50f, 0.45f);
                    glowDecal(vc, m, mc.level, bhr, camPos, rgb, .35f, .50f);
                }
            } else {
                // Flashlight: cone that is faint at the origin and brighter towards the end.
                float power = mode == 1 ? .7f : mode == 2 ? .85f : 1f;
                // For example, a 10-block beam is 1.2 wide at its end, and any beam from 15 blocks
                // on is capped at 1.8.
                float width = Math.min(len * 0.12f, 1.8f); // cone grows with range
                boolean red = mode == 5;
                float fl = (red ? 0.32f : 0.22f) * power;
                // A widthScale of 0.15 makes the start alpha 0.15 × fl, against 0.8 × fl at the
                // end. With fl 0.22 that is 0.033 at the emitter and 0.176 at the far end.
                ribbon(vc, m, s, e, 0.006f, width * 0.35f, rgb, red ? .5f : .8f, fl, 0.15f);
                ribbon(vc, m, s, e, 0.010f, width * 0.70f, rgb, red ? .5f : .8f, fl * 0.7f, 0.15f);
                ribbon(vc, m, s, e, 0.014f, width, rgb, red ? .5f : .8f, fl * 0.5f, 0.15f);
                disc(vc, m, cam, s, .035f, rgb, 0.6f, 0.8f); // emitter flare
                if (hit) {
                    // Light pool on the wall the beam reaches, sized by mode.
                    float rr = mode == 1 ? 1.4f : mode == 2 ? 2f : 2.8f;
                    glowDecal(vc, m, mc.level, bhr, camPos, rgb, rr, (red ? 0.75f : 0.5f) * power);
                }
            }
        }
        // Flushes the lightning batch at this stage so the beams are drawn after the particles.
        if (vc != null) { pose.popPose(); buffers.endBatch(lightning); }
    }

    /**
     * white blends each channel towards 1. The red laser (1, .1, .1) with white .35 gets green and
     * blue .1 + .9 × .35 = .415. Alpha is capped at 1 before it is converted to 0–255.
     */
    private static void v(VertexConsumer vc, Matrix4f m, Vec3 p, float[] c, float white, float a) {
        float r = c[0] + (1f - c[0]) * white;
        float g = c[1] + (1f - c[1]) * white;
        float b = c[2] + (1f - c[2]) * white;
        vc.addVertex(m, (float) p.x, (float) p.y, (float) p.z)
                .setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (Math.min(1f, a) * 255));
    }

    /**
     * A widthScale of 1 makes the start alpha equal a.
     */
    private static void ribbon(VertexConsumer vc, Matrix4f m, Vec3 s, Vec3 e, float w1, float w2, float[] c, float white, float a) {
        ribbon(vc, m, s, e, w1, w2, c, white, a, 1f);
    }

    /**
     * Ribbon from s to e whose width goes from w1 to w2. The start alpha is
     * a * widthScale, the end alpha a * 0.8, and the outer edges fade to zero.
     */
    private static void ribbon(VertexConsumer vc, Matrix4f m, Vec3 s, Vec3 e, float w1, float w2,
                               float[] c, float white, float a, float widthScale) {
        float a1 = a * widthScale;
        Vec3 beam = e.subtract(s);
        Vec3 mid = s.add(e).scale(0.5);
        // Because mid is relative to the camera, this cross product is perpendicular both to the
        // beam and to the line of sight to its middle, so the ribbon faces the camera. When the
        // camera lies on the beam's line the product vanishes and nothing is drawn.
        Vec3 perp = beam.cross(mid);
        if (perp.lengthSqr() < 1.0E-8) return;
        perp = perp.normalize();
        Vec3 p1 = perp.scale(w1), p2 = perp.scale(w2);
        // Two quads, one on each side of the centre line.
        // In each quad the centre-line vertices carry the alpha and the outer edge vertices carry
        // 0, so the ribbon fades sideways.
        v(vc, m, s.add(p1), c, white, 0); v(vc, m, s, c, white, a1); v(vc, m, e, c, white, a * .8f); v(vc, m, e.add(p2), c, white, 0);
        v(vc, m, s, c, white, a1); v(vc, m, s.subtract(p1), c, white, 0); v(vc, m, e.subtract(p2), c, white, 0); v(vc, m, e, c, white, a * .8f);
    }

    /** Camera-facing flat disc, fading to zero at the rim. */
    private static void disc(VertexConsumer vc, Matrix4f m, Camera cam, Vec3 center, float radius, float[] c, float white, float a) {
        // The rim points are built from the camera's left and up vectors, so the disc lies in the
        // view plane.
        Vector3f left = cam.getLeftVector();
        Vector3f up = cam.getUpVector();
        int segments = 12;
        for (int i = 0; i < segments; i++) {
            double t0 = i * Math.PI * 2 / segments, t1 = (i + 1) * Math.PI * 2 / segments;
            Vec3 r0 = rot(left, up, t0, radius), r1 = rot(left, up, t1, radius);
            // Each segment is a quad with two coincident centre vertices, which makes a triangle
            // whose rim alpha is 0. Twelve segments give 48 vertices.
            v(vc, m, center, c, white, a);
            v(vc, m, center, c, white, a);
            v(vc, m, center.add(r1), c, white, 0);
            v(vc, m, center.add(r0), c, white, 0);
        }
    }

    /**
     * Returns the point at angle t on a circle of radius r in the plane spanned by left and up.
     */
    private static Vec3 rot(Vector3f left, Vector3f up, double t, float r) {
        double cs = Math.cos(t) * r, sn = Math.sin(t) * r;
        return new Vec3(left.x * cs + up.x * sn, left.y * cs + up.y * sn, left.z * cs + up.z * sn);
    }

    /** World-facing lit patches on sturdy visible walls. */
    private static void glowDecal(VertexConsumer vc, Matrix4f m, Level level, BlockHitResult hit,
                                  Vec3 cam, float[] c, float radius, float alpha) {
        // n is the face's outward normal, and u and w are the two world axes that lie in that
        // face.
        Direction face = hit.getDirection();
        Vec3 n = new Vec3(face.getStepX(), face.getStepY(), face.getStepZ());
        Vec3 u, w;
        if (face.getAxis() == Direction.Axis.Y) { u = new Vec3(1, 0, 0); w = new Vec3(0, 0, 1); }
        else if (face.getAxis() == Direction.Axis.X) { u = new Vec3(0, 1, 0); w = new Vec3(0, 0, 1); }
        else { u = new Vec3(1, 0, 0); w = new Vec3(0, 1, 0); }
        // The cells are wound from u to w, so u × w must point out of the face for them to face the
        // camera rather than be culled.
        if (u.cross(w).dot(n) < 0) { Vec3 t = u; u = w; w = t; }
        // Lifts the patch slightly off the face so it does not z-fight with the block.
        Vec3 origin = hit.getLocation().add(n.scale(0.012));
        int divisions = 10;
        // Splits a square of side 2 × radius into a 10 × 10 grid. A radius of 2.8 gives cells 0.56
        // wide.
        float step = 2 * radius / divisions;
        for (int gx = 0; gx < divisions; gx++) for (int gy = 0; gy < divisions; gy++) {
            float x0 = -radius + gx * step, y0 = -radius + gy * step;
            float cx = x0 + step / 2, cy = y0 + step / 2;
            // Cells whose centre lies outside the circle are skipped, which rounds the patch.
            if (Math.sqrt(cx * cx + cy * cy) > radius) continue;
            Vec3 center = origin.add(u.scale(cx)).add(w.scale(cy));
            // Samples 0.1 behind and 0.1 in front of each cell centre. A cell is drawn only where
            // the block behind has a sturdy face and the block in front does not occlude, so the
            // pool does not overhang edges or sink into solid blocks.
            BlockPos wall = BlockPos.containing(center.subtract(n.scale(0.1)));
            BlockPos air = BlockPos.containing(center.add(n.scale(0.1)));
            if (!level.getBlockState(wall).isFaceSturdy(level, wall, face)) continue;
            if (level.getBlockState(air).canOcclude()) continue;
            quadCell(vc, m, origin, u, w, x0, y0, step, radius, c, alpha, cam);
        }
    }

    /**
     * Corner alpha falls off linearly with distance from the hit point and is then squared, with
     * alpha included. For alpha .5, a corner at half the radius gets (.5 × .5)² = 0.0625, and
     * corners at or beyond the radius get 0. Positions are converted to camera-relative before v.
     */
    private static void quadCell(VertexConsumer vc, Matrix4f m, Vec3 origin, Vec3 u, Vec3 w,
                                 float x0, float y0, float size, float radius, float[] c, float alpha, Vec3 cam) {
        float[][] corners = {{x0, y0}, {x0 + size, y0}, {x0 + size, y0 + size}, {x0, y0 + size}};
        for (float[] corner : corners) {
            float falloff = (float) Math.sqrt(corner[0] * corner[0] + corner[1] * corner[1]) / radius;
            float cornerAlpha = alpha * Math.max(0, 1 - falloff);
            cornerAlpha *= cornerAlpha;
            Vec3 position = origin.add(u.scale(corner[0])).add(w.scale(corner[1])).subtract(cam);
            v(vc, m, position, c, 0.15f, cornerAlpha);
        }
    }
}
