// Stand-in for Minecraft's holder set.
package net.minecraft.core;

import java.util.stream.Stream;

public interface HolderSet<T> {
    Stream<Holder<T>> stream();

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        // Offers only stream, unlike Minecraft's sets.
        return () -> Stream.of(holders);
    }
}
