// Stand-in for Minecraft's generation steps.
package net.minecraft.world.level.levelgen;

public final class GenerationStep {
    private GenerationStep() {}

    public enum Decoration {
        UNDERGROUND_STRUCTURES,
        SURFACE_STRUCTURES
    }
}
