// Stand-in for Minecraft's structure set: structures that share one placement.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(List<Holder<Structure>> structures, StructurePlacement placement) {}
