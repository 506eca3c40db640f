// Stand-in for EMI's widget: drawn in place, with a tooltip and a click.
package dev.emi.emi.api.widget;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

public abstract class Widget {
    public abstract Bounds getBounds();

    public abstract void render(GuiGraphics draw, int mouseX, int mouseY, float delta);

    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        return List.of();
    }

    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        return false;
    }
}
