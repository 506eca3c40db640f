// Stand-in for Minecraft's jigsaw structure: its settings, as the game's accessor reads them.
package net.minecraft.world.level.levelgen.structure.structures;

import com.meldelor.emistructures.mixin.JigsawStructureAccessor;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.DimensionPadding;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasBinding;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;

public class JigsawStructure extends Structure implements JigsawStructureAccessor {
    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    private final int maxDepth;
    private final boolean useExpansionHack;
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;
    private final List<PoolAliasBinding> poolAliases;
    private final DimensionPadding dimensionPadding;
    private final LiquidSettings liquidSettings;

    public JigsawStructure(
            StructureSettings settings,
            Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName,
            int maxDepth,
            boolean useExpansionHack,
            Optional<Heightmap.Types> projectStartToHeightmap,
            int maxDistanceFromCenter,
            List<PoolAliasBinding> poolAliases,
            DimensionPadding dimensionPadding,
            LiquidSettings liquidSettings) {
        super(settings);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.maxDepth = maxDepth;
        this.useExpansionHack = useExpansionHack;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
        this.poolAliases = poolAliases;
        this.dimensionPadding = dimensionPadding;
        this.liquidSettings = liquidSettings;
    }

    @Override
    public Holder<StructureTemplatePool> emiStructures$getStartPool() {
        return startPool;
    }

    @Override
    public Optional<ResourceLocation> emiStructures$getStartJigsawName() {
        return startJigsawName;
    }

    @Override
    public int emiStructures$getMaxDepth() {
        return maxDepth;
    }

    @Override
    public boolean emiStructures$getUseExpansionHack() {
        return useExpansionHack;
    }

    @Override
    public Optional<Heightmap.Types> emiStructures$getProjectStartToHeightmap() {
        return projectStartToHeightmap;
    }

    @Override
    public int emiStructures$getMaxDistanceFromCenter() {
        return maxDistanceFromCenter;
    }

    @Override
    public List<PoolAliasBinding> emiStructures$getPoolAliases() {
        return poolAliases;
    }

    @Override
    public DimensionPadding emiStructures$getDimensionPadding() {
        return dimensionPadding;
    }

    @Override
    public LiquidSettings emiStructures$getLiquidSettings() {
        return liquidSettings;
    }
}
