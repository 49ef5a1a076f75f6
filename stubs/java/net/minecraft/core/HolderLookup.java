// Stand-in for Minecraft's HolderLookup: only its Provider type appears in the mod's signatures.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
