// Stand-in for Minecraft's block item: the item form of a block.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    public BlockItem(Block block) {
        // Registers itself when constructed, while the game fills BY_BLOCK when the item is
        // registered.
        BY_BLOCK.put(block, this);
    }
}
