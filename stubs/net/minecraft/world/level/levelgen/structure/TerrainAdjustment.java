// Stand-in for Minecraft's terrain adjustment around a structure.
package net.minecraft.world.level.levelgen.structure;

public enum TerrainAdjustment {
    NONE,
    BEARD_THIN
}
