// Stand-in for Minecraft's Fluid: only named as the type of fluid tags.
package net.minecraft.world.level.material;

public abstract class Fluid {}
