// Stand-in for Minecraft's PlayerRenderer: posts Pre, turns to the body's yaw, flips into model space
// (y down, 24 pixels tall), runs the render layers, then posts Post.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer>
        implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    public boolean addLayer(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) { return layers.add(layer); }

    @Override public PlayerModel<AbstractClientPlayer> getModel() { return model; }

    @Override
    public void render(AbstractClientPlayer player, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Cancelling Pre is not checked here, whereas the game skips the render when Pre is
        // cancelled.
        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTick, poseStack, buffer, packedLight));
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(180f - Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot)));
        poseStack.translate(0, 1.5, 0);
        poseStack.scale(-1, -1, 1);
        // Layers get zero limb swing, head yaw and pitch, unlike the game, and no body model is
        // drawn.
        for (var layer : layers) layer.render(poseStack, buffer, packedLight, player, 0, 0, partialTick, player.tickCount + partialTick, 0, 0);
        poseStack.popPose();
        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTick, poseStack, buffer, packedLight));
    }
}
