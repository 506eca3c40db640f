/*
 * Exposes the private element list of a ListPoolElement, the pool entry that places several
 * elements together, so that each of them can be read.
 */
package com.meldelor.emistructures.mixin;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.pools.ListPoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ListPoolElement.class)
public interface ListPoolElementAccessor {
    @Accessor("elements")
    List<StructurePoolElement> emiStructures$getElements();
}
