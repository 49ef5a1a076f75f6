// Stand-in for Minecraft's TamableAnimal: can be ordered to sit.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
    private boolean orderedToSit, inSittingPose;

    protected TamableAnimal(Level level) { super(level); }

    public boolean isOrderedToSit() { return orderedToSit; }
    public void setOrderedToSit(boolean sit) { orderedToSit = sit; }
    public boolean isInSittingPose() { return inSittingPose; }
    public void setInSittingPose(boolean sitting) { inSittingPose = sitting; }
}
