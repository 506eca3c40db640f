// Stand-in for Minecraft's registry: values by key in registration order; a defaulted one answers unknown ids with its default.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Supplier<T> defaultValue;
    private final Map<ResourceKey<T>, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, () -> null);
    }

    public Registry(ResourceKey<? extends Registry<T>> key, Supplier<T> defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Registering an id twice replaces the value here; Minecraft's registry throws on a duplicate
     * key.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        byKey.put(ResourceKey.create(key, id), value);
        ids.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byKey.get(ResourceKey.create(key, id));
        return value != null ? value : defaultValue.get();
    }

    public ResourceLocation getKey(T value) {
        return ids.getOrDefault(value, ids.get(defaultValue.get()));
    }

    public Stream<T> stream() {
        return byKey.values().stream();
    }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byKey.entrySet();
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> valueKey) {
        if (!byKey.containsKey(valueKey)) {
            throw new IllegalStateException("Missing key in " + key.location() + ": " + valueKey.location());
        }
        return new Holder.Reference<>(this, valueKey);
    }
}
