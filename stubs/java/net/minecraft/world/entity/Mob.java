// Stand-in for Minecraft's Mob: its goals run and its navigation moves it each tick.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final JumpControl jumpControl = new JumpControl();
    private Entity leashHolder;

    protected Mob(Level level) { super(level); }

    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public JumpControl getJumpControl() { return jumpControl; }
    public boolean isLeashed() { return leashHolder != null; }
    /**
     * Ignores broadcast; the game sends a leash packet when it is true.
     */
    public void setLeashedTo(Entity holder, boolean broadcast) { leashHolder = holder; }

    @Override
    public void tick() {
        super.tick();
        goalSelector.tick();
        navigation.tick();
    }
}
