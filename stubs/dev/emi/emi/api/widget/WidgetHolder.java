// Stand-in for EMI's widget holder: keeps the widgets that a recipe adds, in order.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

/**
 * Unlike EMI, where WidgetHolder is an interface, this is a class that only collects the added
 * widgets in a public list.
 */
public class WidgetHolder {
    public final List<Widget> widgets = new ArrayList<>();

    public <T extends Widget> T add(T widget) {
        widgets.add(widget);
        return widget;
    }

    public SlotWidget addSlot(EmiIngredient stack, int x, int y) {
        return add(new SlotWidget(stack, x, y));
    }

    public TextWidget addText(Component text, int x, int y, int color, boolean shadow) {
        return add(new TextWidget(text, x, y, color, shadow));
    }

    public TooltipWidget addTooltipText(List<Component> text, int x, int y, int width, int height) {
        List<ClientTooltipComponent> tooltip = text.stream().map(Component::getVisualOrderText).map(ClientTooltipComponent::create).toList();
        return add(new TooltipWidget(tooltip, x, y, width, height));
    }

    public ButtonWidget addButton(int x, int y, int width, int height, int u, int v, BooleanSupplier isActive, ButtonWidget.ClickAction action) {
        return add(new ButtonWidget(x, y, width, height, u, v, isActive, action));
    }
}
