// Stand-in for FML's ModList: the mod ids named by the mods.toml files the loader read.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance;
    private final Set<String> modIds;

    ModList(Set<String> modIds) {
        this.modIds = modIds;
        instance = this;
    }

    public static ModList get() { return instance; }

    public boolean isLoaded(String modId) { return modIds.contains(modId); }
}
