// Stand-in for Minecraft's LookControl: turns the mob to face the point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(double x, double y, double z, float deltaYaw, float deltaPitch) {
        double dx = x - mob.getX(), dy = y - mob.getEyeY(), dz = z - mob.getZ();
        mob.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
        mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
