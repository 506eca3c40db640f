// Stand-in for Minecraft's structure piece placed from a pool element.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

public record PoolElementStructurePiece(StructurePoolElement getElement) implements StructurePiece {}
