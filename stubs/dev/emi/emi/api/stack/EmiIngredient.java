// Stand-in for EMI's ingredient: what a slot shows.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

public interface EmiIngredient {
    boolean isEmpty();

    List<ClientTooltipComponent> getTooltip();

    void render(GuiGraphics draw, int x, int y, float delta, int flags);
}
