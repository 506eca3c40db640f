// Stand-in for Minecraft's padding a jigsaw structure keeps from the bottom and top of the world.
package net.minecraft.world.level.levelgen.structure.pools;

public record DimensionPadding(int bottom, int top) {}
