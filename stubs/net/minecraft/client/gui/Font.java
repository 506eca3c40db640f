// Stand-in for Minecraft's font, with the same width for every character.
package net.minecraft.client.gui;

public class Font {
    /**
     * Each character is 6 wide here; Minecraft's font varies width per glyph.
     */
    private static final int CHARACTER_WIDTH = 6;

    public int width(String text) {
        return text.length() * CHARACTER_WIDTH;
    }

    /** The longest prefix of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), maxWidth / CHARACTER_WIDTH));
    }
}
