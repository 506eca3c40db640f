// Stand-in for NeoForge's event bus: each listener is kept with the event type that typetools resolves from it.
package net.neoforged.bus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.neoforged.bus.api.Event;

public final class EventBus {
    private final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> eventType = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(Map.entry(eventType, (Consumer<Event>) listener));
    }

    public <T extends Event> T post(T event) {
        // Every matching listener runs in the order added, and NeoForge's priorities and
        // cancellation are ignored.
        listeners.stream().filter(listener -> listener.getKey().isInstance(event)).forEach(listener -> listener.getValue().accept(event));
        return event;
    }
}
