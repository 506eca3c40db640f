// Stand-in for EMI's texture region, drawn with its top left corner at the given point.
package dev.emi.emi.api.render;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record EmiTexture(ResourceLocation texture, int u, int v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
    /**
     * Region size ignored, unlike EMI.
     */
    public void render(GuiGraphics draw, int x, int y, float delta) {
        draw.blit(texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }
}
