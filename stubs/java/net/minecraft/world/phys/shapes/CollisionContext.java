// Stand-in for Minecraft's CollisionContext: shapes here do not depend on who asks.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() { return new CollisionContext() {}; }
}
