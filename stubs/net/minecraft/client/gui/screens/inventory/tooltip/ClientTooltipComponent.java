// Stand-in for Minecraft's tooltip line.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.util.FormattedCharSequence;

/**
 * A record here; Minecraft's is an interface.
 */
public record ClientTooltipComponent(FormattedCharSequence text) {
    public static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTooltipComponent(text);
    }
}
