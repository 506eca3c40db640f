// Stand-in for Minecraft's built-in registries: blocks and items, where an unknown id gives air, and structure placement types.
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
