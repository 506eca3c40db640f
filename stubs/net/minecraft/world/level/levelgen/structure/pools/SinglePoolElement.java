// Stand-in for Minecraft's single pool element: one template, by id or given, with a processor list.
package net.minecraft.world.level.levelgen.structure.pools;

import com.meldelor.emistructures.mixin.SinglePoolElementAccessor;
import com.mojang.datafixers.util.Either;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SinglePoolElement extends StructurePoolElement implements SinglePoolElementAccessor {
    private final Either<ResourceLocation, StructureTemplate> template;
    private final Holder<StructureProcessorList> processors;

    public SinglePoolElement(Either<ResourceLocation, StructureTemplate> template, Holder<StructureProcessorList> processors) {
        this.template = template;
        this.processors = processors;
    }

    @Override
    public Either<ResourceLocation, StructureTemplate> emiStructures$getTemplate() {
        return template;
    }

    @Override
    public Holder<StructureProcessorList> emiStructures$getProcessors() {
        return processors;
    }
}
