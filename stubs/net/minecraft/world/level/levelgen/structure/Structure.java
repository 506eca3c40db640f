// Stand-in for Minecraft's structure: its settings, the context a layout is drawn in, and the drawn layout.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    private final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public HolderSet<Biome> biomes() {
        return settings.biomes();
    }

    public GenerationStep.Decoration step() {
        return settings.step();
    }

    public TerrainAdjustment terrainAdaptation() {
        return settings.terrainAdaptation();
    }

    /**
     * Unlike the game's settings, this stub keeps no spawn overrides.
     */
    public record StructureSettings(HolderSet<Biome> biomes, GenerationStep.Decoration step, TerrainAdjustment terrainAdaptation) {}

    public record GenerationContext(
            RegistryAccess registryAccess,
            ChunkGenerator chunkGenerator,
            BiomeSource biomeSource,
            RandomState randomState,
            StructureTemplateManager structureTemplateManager,
            long seed,
            ChunkPos chunkPos,
            LevelReader heightAccessor,
            Predicate<Holder<Biome>> validBiome) {}

    /**
     * This holds a ready builder, whereas the game's stub may instead hold a generator that fills
     * a new builder when getPiecesBuilder is called.
     */
    public record GenerationStub(BlockPos position, StructurePiecesBuilder getPiecesBuilder) {}
}
