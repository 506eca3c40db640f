/*
 * Exposes a structure template's private palettes; vanilla places one of them, chosen at random,
 * each time the template is placed.
 */
package com.meldelor.emistructures.mixin;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(StructureTemplate.class)
public interface StructureTemplateAccessor {
    @Accessor("palettes")
    List<StructureTemplate.Palette> emiStructures$getPalettes();
}
