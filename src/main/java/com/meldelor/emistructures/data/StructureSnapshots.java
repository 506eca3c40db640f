package com.meldelor.emistructures.data;

import java.util.Map;

/**
 * Holds the snapshot that the server thread published last, for the client thread to read. Before
 * any publish, and after a clear, the current snapshot is empty.
 */
public final class StructureSnapshots {
    private static final StructureSnapshot EMPTY = new StructureSnapshot(Map.of(), Map.of());
    /**
     * Volatile so that a snapshot published by the server thread is seen whole by the client
     * thread, without a lock.
     */
    private static volatile StructureSnapshot current = EMPTY;

    private StructureSnapshots() {}

    public static void publish(StructureSnapshot snapshot) {
        current = snapshot;
    }

    public static StructureSnapshot current() {
        return current;
    }

    public static void clear() {
        current = EMPTY;
    }
}
