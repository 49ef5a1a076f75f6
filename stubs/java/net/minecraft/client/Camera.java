// Stand-in for Minecraft's Camera: at the entity's eyes, or 4 blocks behind them when detached.
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private final Vector3f forwards = new Vector3f(0, 0, 1), up = new Vector3f(0, 1, 0), left = new Vector3f(1, 0, 0);

    public void setup(Entity entity, boolean detached, float partialTick) {
        float yaw = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot()), pitch = (float) Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
        Quaternionf rotation = new Quaternionf().rotationYXZ((float) Math.toRadians(-yaw), (float) Math.toRadians(pitch), 0);
        rotation.transform(forwards.set(0, 0, 1));
        rotation.transform(up.set(0, 1, 0));
        rotation.transform(left.set(1, 0, 0));
        position = entity.getEyePosition(partialTick);
        // The camera is always exactly 4 blocks back, whereas the game's camera shortens this
        // distance when blocks are in the way.
        if (detached) position = position.add(-forwards.x * 4, -forwards.y * 4, -forwards.z * 4);
    }

    public Vec3 getPosition() { return position; }
    public Vector3f getLookVector() { return forwards; }
    public Vector3f getUpVector() { return up; }
    public Vector3f getLeftVector() { return left; }
}
