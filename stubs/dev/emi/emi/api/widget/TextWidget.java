// Stand-in for EMI's text widget: one line of text, aligned on its x from the start, the center or the end.
package dev.emi.emi.api.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TextWidget extends Widget {
    private final Component text;
    private final int x;
    private final int y;
    private final int color;
    private final boolean shadow;
    private Alignment horizontalAlignment = Alignment.START;

    public TextWidget(Component text, int x, int y, int color, boolean shadow) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
        this.shadow = shadow;
    }

    public TextWidget horizontalAlign(Alignment alignment) {
        this.horizontalAlignment = alignment;
        return this;
    }

    @Override
    public Bounds getBounds() {
        int width = Minecraft.getInstance().font.width(text.getString());
        int offset = switch (horizontalAlignment) {
            case START -> 0;
            case CENTER -> width / 2;
            case END -> width;
        };
        return new Bounds(x - offset, y, width, 10);
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        // Draws the plain string here, so any text styling is dropped, unlike EMI, which draws the
        // styled text.
        draw.drawString(Minecraft.getInstance().font, text.getString(), getBounds().x(), y, color, shadow);
    }

    public enum Alignment {
        START,
        CENTER,
        END
    }
}
