// Stand-in for Minecraft's built-in registries: blocks, items and structure placement types, where an unknown id gives air.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, () -> Blocks.AIR);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, () -> Items.AIR);
    public static final Registry<StructurePlacementType<?>> STRUCTURE_PLACEMENT = new Registry<>(Registries.STRUCTURE_PLACEMENT);

    private BuiltInRegistries() {}
}
