// Stand-in for Minecraft's setting whether placed blocks take in the water around them.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public enum LiquidSettings {
    APPLY_WATERLOGGING
}
