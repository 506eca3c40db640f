// Stand-in for Minecraft's holder: a value given directly, or a reference that reads its registry when asked.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    Optional<ResourceKey<T>> unwrapKey();

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }
    }

    record Reference<T>(Registry<T> registry, ResourceKey<T> key) implements Holder<T> {
        @Override
        public T value() {
            // A missing key gives null or the default here; Minecraft throws.
            return registry.get(key.location());
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.of(key);
        }
    }
}
