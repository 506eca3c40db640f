// Stand-in for Minecraft's server chunk source: the generator, its random state and its structure state.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.RandomState;

public record ServerChunkCache(ChunkGenerator getGenerator, RandomState randomState, ChunkGeneratorStructureState getGeneratorState) {}
