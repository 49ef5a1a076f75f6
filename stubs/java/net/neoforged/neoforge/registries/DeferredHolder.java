// Stand-in for NeoForge's DeferredHolder: resolves its entry from the registry once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    /**
     * No caching or unbound check here; NeoForge's binds once and throws for a missing entry.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) BuiltInRegistries.get(key.registry()).get(key.location()); }

    @Override
    public R value() { return get(); }

    public ResourceLocation getId() { return key.location(); }
}
