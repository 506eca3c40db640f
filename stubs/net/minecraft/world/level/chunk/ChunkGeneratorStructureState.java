// Stand-in for Minecraft's structure state of a level's generator: the placements of the structure sets it was given.
package net.minecraft.world.level.chunk;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record ChunkGeneratorStructureState(List<StructureSet> structureSets) {
    public List<StructurePlacement> getPlacementsForStructure(Holder<Structure> structure) {
        // Every given set counts here, while the game drops sets whose structures have no biome
        // the generator can produce.
        return structureSets.stream().filter(set -> set.structures().contains(structure)).map(StructureSet::placement).toList();
    }
}
