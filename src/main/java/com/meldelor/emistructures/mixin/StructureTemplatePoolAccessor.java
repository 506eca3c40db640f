/*
 * Exposes a template pool's raw entries, each an element paired with its integer weight, before
 * vanilla expands them into a list that repeats each element weight times.
 */
package com.meldelor.emistructures.mixin;

import com.mojang.datafixers.util.Pair;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureTemplatePool.class)
public interface StructureTemplatePoolAccessor {
    @Accessor("rawTemplates")
    List<Pair<StructurePoolElement, Integer>> emiStructures$getRawTemplates();
}
