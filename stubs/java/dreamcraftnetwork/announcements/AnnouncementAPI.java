// Stand-in for the optional announcements mod's API: records the mod ids it was given. It ships its
// own mods.toml in stubs/resources, so the loader counts it as loaded.
package dreamcraftnetwork.announcements;

import java.util.ArrayList;
import java.util.List;

public final class AnnouncementAPI {
    private static final List<String> MODS = new ArrayList<>();

    private AnnouncementAPI() {}

    public static void initialize(String modId) { MODS.add(modId); }

    public static List<String> initializedMods() { return MODS; }
}
