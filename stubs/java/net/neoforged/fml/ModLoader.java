// Stand-in for FML's mod loading: reads the mods.toml files on the class path, registers the
// @EventBusSubscriber classes for the running Dist, constructs each @Mod class with the mod bus, then posts
// RegisterEvent for every registry, blocks first.
package net.neoforged.fml;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** A modId line within a [[mods]] entry, up to the next table header. */
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\[\\[mods]](?:\\R(?!\\s*\\[).*)*?\\R\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static IEventBus modBus;

    private ModLoader() {}

    /** Loads the mods once per game; a second call finds them loaded. */
    public static synchronized void load(Dist dist) {
        if (modBus != null) return;
        FMLEnvironment.dist = dist;
        modBus = BusBuilder.builder().build();
        try {
            Set<String> ids = new LinkedHashSet<>();
            List<Class<?>> classes = new ArrayList<>();
            ClassLoader loader = ModLoader.class.getClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Matcher m = MOD_ID.matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) ids.add(m.group(1));
                Path root = Path.of(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                        String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                        classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                    }
                }
            }
            new ModList(ids);
            for (Class<?> c : classes) {
                EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
                if (s != null && ids.contains(s.modid()) && Arrays.asList(s.value()).contains(dist))
                    (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
            for (Class<?> c : classes)
                if (c.isAnnotationPresent(Mod.class)) c.getConstructor(IEventBus.class).newInstance(modBus);
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (Registry<?> registry : BuiltInRegistries.all()) modBus.post(new RegisterEvent(registry));
    }

    /** Posts an event on the mod bus. */
    public static <T extends Event> T postEvent(T event) { return modBus.post(event); }
}
