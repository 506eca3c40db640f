/*
 * Exposes the template reference and the processor list of a single-template pool element, which
 * together decide which blocks it places.
 */
package com.meldelor.emistructures.mixin;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SinglePoolElement.class)
public interface SinglePoolElementAccessor {
    /**
     * The left side holds a template id to look up; the right side holds a template object.
     */
    @Accessor("template")
    Either<ResourceLocation, StructureTemplate> emiStructures$getTemplate();

    @Accessor("processors")
    Holder<StructureProcessorList> emiStructures$getProcessors();
}
