/*
 * Gives the mod read access to the private settings of vanilla's JigsawStructure. Mixin applies
 * this interface to that class when it loads, and generates each getter from the field named in
 * its @Accessor, so code casts a JigsawStructure to this interface and calls the getter. The
 * emiStructures$ prefix keeps these methods apart from other mods' methods on the same class.
 */
package com.meldelor.emistructures.mixin;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.pools.DimensionPadding;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasBinding;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(JigsawStructure.class)
public interface JigsawStructureAccessor {
    @Accessor("startPool")
    Holder<StructureTemplatePool> emiStructures$getStartPool();

    @Accessor("startJigsawName")
    Optional<ResourceLocation> emiStructures$getStartJigsawName();

    /**
     * How many pieces deep vanilla chains jigsaw connections from the start piece.
     */
    @Accessor("maxDepth")
    int emiStructures$getMaxDepth();

    @Accessor("useExpansionHack")
    boolean emiStructures$getUseExpansionHack();

    @Accessor("projectStartToHeightmap")
    Optional<Heightmap.Types> emiStructures$getProjectStartToHeightmap();

    @Accessor("maxDistanceFromCenter")
    int emiStructures$getMaxDistanceFromCenter();

    @Accessor("poolAliases")
    List<PoolAliasBinding> emiStructures$getPoolAliases();

    @Accessor("dimensionPadding")
    DimensionPadding emiStructures$getDimensionPadding();

    @Accessor("liquidSettings")
    LiquidSettings emiStructures$getLiquidSettings();
}
