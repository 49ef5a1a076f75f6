// Stand-in for Minecraft's ItemRenderer: records the stacks it is asked to draw and the pose of each.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

public class ItemRenderer {
    public record Drawn(ItemStack stack, Matrix4f pose) {}

    private final List<Drawn> drawn = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
            MultiBufferSource buffer, Level level, int seed) {
        drawn.add(new Drawn(stack, new Matrix4f(poseStack.last().pose())));
    }

    public List<Drawn> getDrawn() { return drawn; }
}
