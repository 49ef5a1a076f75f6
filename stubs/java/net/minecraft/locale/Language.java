// Stand-in for Minecraft's Language: every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance;
    private final Map<String, String> storage = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            ResourceManager.listResources("assets").forEach((path, url) -> {
                if (path.endsWith("/lang/en_us.json"))
                    ResourceManager.readJson(url).getAsJsonObject().entrySet().forEach(e -> instance.storage.put(e.getKey(), e.getValue().getAsString()));
            });
        }
        return instance;
    }

    /** A key with no translation shows as itself. */
    public String getOrDefault(String key) { return storage.getOrDefault(key, key); }
}
