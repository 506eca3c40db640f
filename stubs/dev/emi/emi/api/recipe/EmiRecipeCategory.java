// Stand-in for EMI's recipe category: an id, named by the key "emi.category.<namespace>.<path>".
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.render.EmiTexture;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EmiRecipeCategory {
    private final ResourceLocation id;

    /**
     * Drops the icon, which EMI keeps.
     */
    public EmiRecipeCategory(ResourceLocation id, EmiTexture icon) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getName() {
        return Component.translatable("emi.category." + id.getNamespace() + "." + id.getPath().replace('/', '.'));
    }
}
