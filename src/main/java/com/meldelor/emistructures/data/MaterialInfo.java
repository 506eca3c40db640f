package com.meldelor.emistructures.data;

import net.minecraft.resources.ResourceLocation;

/** One material of a structure: its display item, the estimated quantity and how that was found. */
public record MaterialInfo(ResourceLocation itemId, String quantity, String explanation) {}
