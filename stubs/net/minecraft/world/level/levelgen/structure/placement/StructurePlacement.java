// Stand-in for Minecraft's structure placement.
package net.minecraft.world.level.levelgen.structure.placement;

public interface StructurePlacement {
    StructurePlacementType<?> type();
}
