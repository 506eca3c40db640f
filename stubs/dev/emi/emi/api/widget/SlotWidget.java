// Stand-in for EMI's slot: an 18x18 slot that draws its ingredient and shows the ingredient's tooltip.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.resources.ResourceLocation;

public class SlotWidget extends Widget {
    private static final ResourceLocation WIDGETS = ResourceLocation.fromNamespaceAndPath("emi", "textures/gui/widgets.png");
    protected final EmiIngredient stack;
    protected final int x;
    protected final int y;
    private boolean drawBack = true;
    private EmiRecipe recipe;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    public SlotWidget drawBack(boolean drawBack) {
        this.drawBack = drawBack;
        return this;
    }

    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }

    public EmiIngredient getStack() {
        return stack;
    }

    public EmiRecipe getRecipe() {
        return recipe;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, 18, 18);
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        if (drawBack) {
            draw.blit(WIDGETS, x, y, 0, 0, 18, 18, 256, 256);
        }
        getStack().render(draw, x + 1, y + 1, delta, 0);
    }

    @Override
    public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
        // An empty ingredient still gives its own tooltip here, whereas EMI's slot gives no
        // tooltip for an empty stack.
        return getStack().getTooltip();
    }
}
