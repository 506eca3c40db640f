// Stand-in for Minecraft's block list: the blocks that structure templates treat specially.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Blocks {
    public static final Block AIR = register("air");
    public static final Block JIGSAW = register("jigsaw");
    public static final Block STRUCTURE_BLOCK = register("structure_block");

    private Blocks() {}

    private static Block register(String path) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), new Block());
    }
}
