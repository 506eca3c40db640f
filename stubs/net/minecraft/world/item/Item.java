// Stand-in for Minecraft's item; BY_BLOCK maps each block to the item that places it.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public class Item {
    public static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();
}
