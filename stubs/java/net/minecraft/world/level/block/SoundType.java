// Stand-in for Minecraft's SoundType: named sets of block sounds.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType STONE = new SoundType(), LANTERN = new SoundType();
}
