// Stand-in for Minecraft's LivingEntity: a body rotation that follows the head, and death.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    public float yBodyRot, yBodyRotO;
    private boolean dead;

    protected LivingEntity(Level level) { super(level); }

    @Override public boolean isAlive() { return !dead && super.isAlive(); }

    /** The stand-in has no beds, so nothing sleeps. */
    public boolean isSleeping() { return false; }

    public void kill() {
        dead = true;
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this));
    }

    @Override
    public void tick() {
        yBodyRotO = yBodyRot;
        super.tick();
        yBodyRot = getYRot();
    }
}
