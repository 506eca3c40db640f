// Stand-in for Minecraft's structure placement type, known by its name.
package net.minecraft.world.level.levelgen.structure.placement;

public record StructurePlacementType<P extends StructurePlacement>(String name) {
    public static final StructurePlacementType<RandomSpreadStructurePlacement> RANDOM_SPREAD = new StructurePlacementType<>("random_spread");
    public static final StructurePlacementType<ConcentricRingsStructurePlacement> CONCENTRIC_RINGS = new StructurePlacementType<>("concentric_rings");

    @Override
    public String toString() {
        return name;
    }
}
