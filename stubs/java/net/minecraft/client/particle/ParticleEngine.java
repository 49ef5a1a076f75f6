// Stand-in for Minecraft's ParticleEngine: makes particles through the registered providers, with the
// sprites that assets/<namespace>/particles/<name>.json names (with none, picking a sprite fails as in the
// game), and ticks them until the level changes. Particles with no provider (the vanilla ones) are
// recorded as spawned.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class ParticleEngine {
    public record Spawned(ParticleOptions options, double x, double y, double z) {}

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Spawned> spawned = new ArrayList<>();
    private ClientLevel level;

    /** A new level clears the particles of the old one. */
    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
        spawned.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        // The JSON is read once, when the provider is registered, whereas the game's engine fills
        // its sprite sets on each resource reload.
        URL json = ResourceManager.class.getClassLoader().getResource("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json");
        List<ResourceLocation> sprites = new ArrayList<>();
        if (json != null)
            for (JsonElement e : ResourceManager.readJson(json).getAsJsonObject().getAsJsonArray("textures")) sprites.add(ResourceLocation.parse(e.getAsString()));
        providers.put(type, registration.create(random -> sprites.get(random.nextInt(sprites.size()))));
    }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) {
            spawned.add(new Spawned(options, x, y, z));
            return null;
        }
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd);
        // There is no limit on count here, whereas the game's engine keeps at most 16384 particles
        // per render type and drops the oldest.
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        for (Particle p : List.copyOf(particles)) p.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    public List<Particle> getParticles() { return particles; }
    public List<Spawned> getSpawned() { return spawned; }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
