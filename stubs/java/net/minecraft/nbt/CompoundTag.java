// Stand-in for Minecraft's CompoundTag: named int values, which is all the mod stores.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Integer> ints = new HashMap<>();

    public void putInt(String key, int value) { ints.put(key, value); }

    /** A missing key reads as 0. */
    public int getInt(String key) { return ints.getOrDefault(key, 0); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.ints.putAll(ints);
        return copy;
    }
}
