// Stand-in for Minecraft's random spread placement: one structure per grid cell of spacing chunks, at least separation apart.
package net.minecraft.world.level.levelgen.structure.placement;

public record RandomSpreadStructurePlacement(int spacing, int separation) implements StructurePlacement {
    @Override
    public StructurePlacementType<?> type() {
        return StructurePlacementType.RANDOM_SPREAD;
    }
}
