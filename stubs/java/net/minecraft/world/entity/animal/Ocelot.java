// Stand-in for Minecraft's Ocelot.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly, unlike Minecraft's Ocelot, which extends Animal.
 */
public class Ocelot extends Mob {
    public Ocelot(Level level) { super(level); }
}
