// Stand-in for Minecraft's PathNavigation: a straight walk along the ground, refused when a block
// with a collision shape stands in the way.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean moveTo(double x, double y, double z, double speed) {
        Vec3 from = mob.position().add(0, 0.5, 0), to = new Vec3(x, mob.getY() + 0.5, z);
        if (mob.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)).getType() != HitResult.Type.MISS) {
            stop();
            return false;
        }
        target = new Vec3(x, mob.getY(), z);
        this.speed = speed;
        return true;
    }

    public void stop() { target = null; }

    /** Moves the mob 0.3 blocks a tick at speed 1 toward the target. */
    public void tick() {
        if (target == null) return;
        Vec3 d = target.subtract(mob.position());
        double step = 0.3 * speed;
        Vec3 at = d.length() <= step ? target : mob.position().add(d.normalize().scale(step));
        mob.setPos(at.x, at.y, at.z);
        if (at == target) target = null;
    }
}
