package com.meldelor.emistructures.data;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** What the analysis found for one structure. */
public record StructureInfo(
        ResourceLocation id,
        String displayName,
        String sourceMod,
        List<GenerationDetail> generationDetails,
        List<MaterialInfo> materials
) {}
