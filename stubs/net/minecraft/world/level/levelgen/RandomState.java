// Stand-in for Minecraft's world generation random state.
package net.minecraft.world.level.levelgen;

public class RandomState {}
