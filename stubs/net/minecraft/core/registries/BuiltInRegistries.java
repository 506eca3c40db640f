// Stand-in for Minecraft's built-in registries: blocks and items, where an unknown id gives air.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, () -> Blocks.AIR);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, () -> Items.AIR);

    private BuiltInRegistries() {}
}
