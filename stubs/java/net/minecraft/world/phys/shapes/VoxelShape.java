// Stand-in for Minecraft's VoxelShape: one box, or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class VoxelShape {
    private final double[] lo, hi;

    VoxelShape(double[] lo, double[] hi) { this.lo = lo; this.hi = hi; }

    public boolean isEmpty() { return lo == null; }
    public double min(Direction.Axis axis) { return lo[axis.ordinal()]; }
    public double max(Direction.Axis axis) { return hi[axis.ordinal()]; }

    /** Where the segment from..to first enters this shape placed at pos, or null if it does not. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        if (isEmpty()) return null;
        Vec3 d = to.subtract(from);
        double enter = 0, exit = 1;
        Direction.Axis face = null;
        for (Direction.Axis a : Direction.Axis.values()) {
            double o = a.choose(from.x, from.y, from.z), s = a.choose(d.x, d.y, d.z), p = a.choose(pos.getX(), pos.getY(), pos.getZ());
            if (s == 0) {
                if (o < p + min(a) || o > p + max(a)) return null;
                continue;
            }
            double t1 = (p + min(a) - o) / s, t2 = (p + max(a) - o) / s;
            if (Math.min(t1, t2) > enter) { enter = Math.min(t1, t2); face = a; }
            exit = Math.min(exit, Math.max(t1, t2));
        }
        // A segment that starts inside the box leaves face null and gives null, where Minecraft
        // reports a hit at the start.
        if (face == null || enter > exit) return null;
        Direction side = Direction.getNearest(face == Direction.Axis.X ? -d.x : 0, face == Direction.Axis.Y ? -d.y : 0, face == Direction.Axis.Z ? -d.z : 0);
        return new BlockHitResult(from.add(d.scale(enter)), side, pos, false);
    }
}
