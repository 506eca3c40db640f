package com.meldelor.emistructures.data;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The analyzed structures by id, and for each material item the ids of the structures that hold it. */
public record StructureSnapshot(
        Map<ResourceLocation, StructureInfo> structures,
        Map<ResourceLocation, List<ResourceLocation>> structuresByItem
) {}
