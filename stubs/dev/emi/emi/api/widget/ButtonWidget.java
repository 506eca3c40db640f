// Stand-in for EMI's button: drawn from EMI's widget texture at (u, v); a click on an active button runs its action.
package dev.emi.emi.api.widget;

import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ButtonWidget extends Widget {
    private static final ResourceLocation BUTTONS = ResourceLocation.fromNamespaceAndPath("emi", "textures/gui/buttons.png");
    private final Bounds bounds;
    private final int u;
    private final int v;
    private final BooleanSupplier isActive;
    private final ClickAction action;

    public ButtonWidget(int x, int y, int width, int height, int u, int v, BooleanSupplier isActive, ClickAction action) {
        this.bounds = new Bounds(x, y, width, height);
        this.u = u;
        this.v = v;
        this.isActive = isActive;
        this.action = action;
    }

    @Override
    public Bounds getBounds() {
        return bounds;
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        // Always draws from (u, v) here, whereas EMI shifts v by the button height for hovered or
        // inactive buttons.
        draw.blit(BUTTONS, bounds.x(), bounds.y(), u, v, bounds.width(), bounds.height(), 256, 256);
    }

    @Override
    public boolean mouseClicked(int mouseX, int mouseY, int button) {
        if (!isActive.getAsBoolean()) {
            return false;
        }
        action.click(mouseX, mouseY, button);
        return true;
    }

    @FunctionalInterface
    public interface ClickAction {
        void click(double mouseX, double mouseY, int button);
    }
}
