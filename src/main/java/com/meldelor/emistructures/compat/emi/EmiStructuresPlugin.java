/*
 * EMI plugin that registers the structure generation category and adds one recipe per structure in
 * the current snapshot. The snapshot is read once per register call, so only the structures it
 * holds at that moment get recipes.
 */
package com.meldelor.emistructures.compat.emi;

import com.meldelor.emistructures.EmiStructures;
import com.meldelor.emistructures.data.StructureSnapshot;
import com.meldelor.emistructures.data.StructureSnapshots;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.render.EmiTexture;

import net.minecraft.resources.ResourceLocation;

@EmiEntrypoint
public final class EmiStructuresPlugin implements EmiPlugin {
    public static final EmiRecipeCategory STRUCTURE_GENERATION = new EmiRecipeCategory(
            ResourceLocation.fromNamespaceAndPath(EmiStructures.MOD_ID, "structure_generation"),
            new EmiTexture(ResourceLocation.fromNamespaceAndPath(EmiStructures.MOD_ID, "textures/gui/structure.png"), 0, 0, 16, 16, 16, 16, 16, 16)
    );

    @Override
    public void register(EmiRegistry registry) {
        // The category is added before the recipes that point to it through getCategory.
        registry.addCategory(STRUCTURE_GENERATION);
        StructureSnapshot snapshot = StructureSnapshots.current();
        snapshot.structures().values().stream()
                .map(StructureInfoRecipe::new)
                .forEach(registry::addRecipe);
    }
}
