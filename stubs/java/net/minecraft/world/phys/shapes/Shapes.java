// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private Shapes() {}

    public static VoxelShape empty() { return new VoxelShape(null, null); }
    public static VoxelShape block() { return box(0, 0, 0, 1, 1, 1); }
    /**
     * Skips Minecraft's min-not-above-max check.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(new double[] {x1, y1, z1}, new double[] {x2, y2, z2}); }
}
