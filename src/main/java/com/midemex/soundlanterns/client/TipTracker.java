/*
 * Estimates, on the client, where the tip of a beam item held by each rendered player sits in the
 * world. The Pre render event stores a copy of the pose at the start of that player's render. The
 * added layer then applies the hand and item transforms to a local tip point, undoes the stored
 * pose, and adds the player's position. The result goes into TIPS with a time stamp for get. Pre
 * must run before the layer in the same frame, or the layer skips or uses an older pose.
 */
package com.midemex.soundlanterns.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

@EventBusSubscriber(modid = "midemex_sound_lanterns", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class TipTracker {

	/**
	 * nanos is the System.nanoTime reading at recording, compared against in get.
	 */
	private record Tip(Vec3 pos, long nanos) {}

	/**
	 * Both maps are keyed by player UUID and overwritten each frame.
	 */
	private static final Map<UUID, Matrix4f> ENTRY = new HashMap<>();
	private static final Map<UUID, Tip> TIPS = new HashMap<>();

	private TipTracker() {}

	// Returns the last recorded tip position, or null once it is older than 150 ms.
	public static Vec3 get(UUID id) {
		var t = TIPS.get(id);
		// Example: a tip stored at time T is returned when read at T+100,000,000 ns but not at
		// T+150,000,000, since the check is strict.
		return t != null && System.nanoTime() - t.nanos() < 150_000_000 ? t.pos()
			: null;
	}

	@SubscribeEvent
	public static void addLayers(EntityRenderersEvent.AddLayers e) {
		for (PlayerSkin.Model skin : e.getSkins()) {
			EntityRenderer<? extends Player> r = e.getSkin(skin);
			// Only renderers that are PlayerRenderer get the layer.
			if (r instanceof PlayerRenderer pr)
				pr.addLayer(new TipLayer(pr));
		}
	}

	@EventBusSubscriber(modid = "midemex_sound_lanterns", value = Dist.CLIENT)
	public static final class Events {
		@SubscribeEvent
		public static void pre(RenderPlayerEvent.Pre e) {
			// Copied so later changes to the live pose stack do not alter the snapshot.
			ENTRY.put(e.getEntity()
				.getUUID(), new Matrix4f(e.getPoseStack()
					.last()
					.pose()));
		}
	}

	static final class TipLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
		TipLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
			super(parent);
		}

		@Override
		public void render(PoseStack ps, MultiBufferSource buf, int light, AbstractClientPlayer p, float limbSwing,
			float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
			Matrix4f entry = ENTRY.get(p.getUUID());
			BeamRenderer.Held held = BeamRenderer.findAny(p);
			// No result is stored without a snapshot and a held item.
			if (entry == null || held == null)
				return;
			HumanoidArm arm = held.side() == 1 ? HumanoidArm.RIGHT : HumanoidArm.LEFT;
			// s mirrors the X offset and the Y and Z rotations for the left arm.
			int s = arm == HumanoidArm.LEFT ? -1 : 1;

			ps.pushPose();
			getParentModel().translateToHand(arm, ps);
			ps.mulPose(Axis.XP.rotationDegrees(-90));
			ps.mulPose(Axis.YP.rotationDegrees(180));
			// Offsets are in pixels divided by 16 to give block units.
			ps.translate(s / 16F, 0.125f, -0.625f);
			float[] trans = BeamRenderer.TP_TRANS;
			float[] rot = BeamRenderer.TP_ROT;
			ps.translate(s * trans[0] / 16F, trans[1] / 16F, trans[2] / 16F);
			ps.mulPose(new Quaternionf().rotationXYZ((float) Math.toRadians(rot[0]),
				(float) Math.toRadians(rot[1] * s), (float) Math.toRadians(rot[2] * s)));
			ps.scale(BeamRenderer.TP_SCALE, BeamRenderer.TP_SCALE, BeamRenderer.TP_SCALE);
			// tipY is in pixels measured from 8, so tipY 16 gives y = 0.5.
			Vector3f local = new Vector3f(0, (float) (held.tipY() - 8.0) / 16f, 0);
			Vector3f tip = ps.last()
				.pose()
				.transformPosition(local, new Vector3f());
			ps.popPose();

			// Undo the entry pose to get the tip relative to the player's position
			tip = new Matrix4f(entry).invert()
				.transformPosition(tip);
			// Adding the position at the same partialTick as rendering turns the offset into world
			// coordinates.
			Vec3 base = p.getPosition(partialTick);
			TIPS.put(p.getUUID(), new Tip(base.add(tip.x, tip.y, tip.z), System.nanoTime()));
		}
	}
}
