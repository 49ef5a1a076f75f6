// Stand-in for Minecraft's PlayerModel: arms hang straight down from the shoulders.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    /** Moves to the arm's pivot, in model space: 5 pixels out to the side and 2 below the shoulder top. */
    public void translateToHand(HumanoidArm arm, PoseStack poseStack) {
        poseStack.translate((arm == HumanoidArm.RIGHT ? -5 : 5) / 16f, 2 / 16f, 0);
    }
}
