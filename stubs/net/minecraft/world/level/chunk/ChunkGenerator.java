// Stand-in for Minecraft's chunk generator.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.biome.BiomeSource;

public record ChunkGenerator(BiomeSource getBiomeSource) {}
