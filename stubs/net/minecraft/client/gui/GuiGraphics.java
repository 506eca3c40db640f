// Stand-in for Minecraft's drawing context: records what is drawn and where, one line each.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // Records a line and ignores color and shadow, where Minecraft draws the text with them.
        drawn.add("text \"" + text + "\" at " + x + "," + y);
        return x + font.width(text);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add("texture " + texture + " (" + (int) u + "," + (int) v + " " + width + "x" + height + ") at " + x + "," + y);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " at " + x + "," + y);
    }
}
