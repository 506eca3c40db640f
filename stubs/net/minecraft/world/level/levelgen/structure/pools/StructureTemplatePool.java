// Stand-in for Minecraft's template pool: weighted elements and a fallback pool.
package net.minecraft.world.level.levelgen.structure.pools;

import com.meldelor.emistructures.mixin.StructureTemplatePoolAccessor;
import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.core.Holder;

public class StructureTemplatePool implements StructureTemplatePoolAccessor {
    private final Holder<StructureTemplatePool> fallback;
    private final List<Pair<StructurePoolElement, Integer>> rawTemplates;

    public StructureTemplatePool(Holder<StructureTemplatePool> fallback, List<Pair<StructurePoolElement, Integer>> rawTemplates) {
        this.fallback = fallback;
        this.rawTemplates = rawTemplates;
    }

    public Holder<StructureTemplatePool> getFallback() {
        return fallback;
    }

    @Override
    public List<Pair<StructurePoolElement, Integer>> emiStructures$getRawTemplates() {
        return rawTemplates;
    }
}
