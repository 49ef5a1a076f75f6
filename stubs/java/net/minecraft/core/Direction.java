// Stand-in for Minecraft's Direction: the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }

    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }

    /** The direction closest to the given vector. */
    public static Direction getNearest(double dx, double dy, double dz) {
        // Ties with NORTH keep NORTH here, while the game picks the earlier tied direction, e.g.
        // UP for (0, 1, -1).
        Direction best = NORTH;
        for (Direction d : values())
            if (d.x * dx + d.y * dy + d.z * dz > best.x * dx + best.y * dy + best.z * dz) best = d;
        return best;
    }

    public enum Axis {
        X, Y, Z;

        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
    }
}
