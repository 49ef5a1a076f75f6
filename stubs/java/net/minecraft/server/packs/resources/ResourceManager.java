// Stand-in for Minecraft's resource manager: the mods' assets and data, read from the class path.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class ResourceManager {
    private ResourceManager() {}

    /** Every file under the given top folder of the class path ("assets" or "data"), by its path from there. */
    public static Map<String, URL> listResources(String top) {
        Map<String, URL> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(top))) {
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
                        found.put(top + "/" + root.relativize(f).toString().replace('\\', '/'), f.toUri().toURL());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list " + top, e);
        }
        return found;
    }

    public static JsonElement readJson(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + url, e);
        }
    }
}
