// Stand-in for Minecraft's item component changes; only the empty one is used.
package net.minecraft.core.component;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch();

    private DataComponentPatch() {}
}
