// Stand-in for Minecraft's structure placement type: known only by its id in the placement type registry.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface StructurePlacementType<P extends StructurePlacement> {
    StructurePlacementType<RandomSpreadStructurePlacement> RANDOM_SPREAD = register("random_spread");
    StructurePlacementType<ConcentricRingsStructurePlacement> CONCENTRIC_RINGS = register("concentric_rings");

    private static <P extends StructurePlacement> StructurePlacementType<P> register(String name) {
        return BuiltInRegistries.STRUCTURE_PLACEMENT.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new StructurePlacementType<P>() {});
    }
}
