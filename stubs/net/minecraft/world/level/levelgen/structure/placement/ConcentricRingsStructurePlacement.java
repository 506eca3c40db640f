// Stand-in for Minecraft's concentric rings placement: count structures on rings around the origin.
package net.minecraft.world.level.levelgen.structure.placement;

public record ConcentricRingsStructurePlacement(int distance, int spread, int count) implements StructurePlacement {
    @Override
    public StructurePlacementType<?> type() {
        return StructurePlacementType.CONCENTRIC_RINGS;
    }
}
