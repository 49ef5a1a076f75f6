// Stand-in for Minecraft's JumpControl: records that a jump was asked for.
package net.minecraft.world.entity.ai.control;

public class JumpControl {
    private int jumps;

    public void jump() { jumps++; }
}
