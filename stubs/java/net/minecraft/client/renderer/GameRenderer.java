// Stand-in for Minecraft's GameRenderer: a frame sets up the camera, renders every player (but the local one
// in first person) with the player renderers, then posts RenderLevelStageEvent at AFTER_PARTICLES.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers = new EnumMap<>(PlayerSkin.Model.class);

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        for (PlayerSkin.Model skin : PlayerSkin.Model.values()) playerRenderers.put(skin, new PlayerRenderer());
    }

    public Map<PlayerSkin.Model, EntityRenderer<? extends Player>> getSkinMap() { return playerRenderers; }

    /** The stand-in's players all wear the wide model. */
    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        if (!renderLevel || minecraft.level == null || minecraft.player == null) return;
        float pt = deltaTracker.getGameTimeDeltaPartialTick(true);
        boolean firstPerson = minecraft.options.getCameraType().isFirstPerson();
        // The camera always follows the player, whereas the game sets up the camera on its camera
        // entity, which spectating can change.
        mainCamera.setup(minecraft.player, !firstPerson, pt);
        PoseStack poseStack = new PoseStack();
        for (AbstractClientPlayer p : minecraft.level.players()) {
            if (p == minecraft.player && firstPerson) continue;
            Vec3 at = p.getPosition(pt).subtract(mainCamera.getPosition());
            poseStack.pushPose();
            poseStack.translate(at.x, at.y, at.z);
            ((PlayerRenderer) playerRenderers.get(PlayerSkin.Model.WIDE)).render(p, p.getYRot(), pt, poseStack, minecraft.renderBuffers().bufferSource(), 0xF000F0);
            poseStack.popPose();
        }
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, poseStack, deltaTracker, mainCamera));
    }
}
