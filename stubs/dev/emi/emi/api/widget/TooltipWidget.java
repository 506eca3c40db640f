// Stand-in for EMI's tooltip area: draws nothing and shows its lines on hover.
package dev.emi.emi.api.widget;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

public class TooltipWidget extends Widget {
    private final List<ClientTooltipComponent> tooltip;
    private final Bounds bounds;

    public TooltipWidget(List<ClientTooltipComponent> tooltip, int x, int y, int width, int height) {
        this.tooltip = tooltip;
        this.bounds = new Bounds(x, y, width, height);
    }

    @Override
    public Bounds getBounds() {
        return bounds;
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {}

    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        // Gives the same list for any mouse position; EMI's asks a supplier with the coordinates.
        return tooltip;
    }
}
