// Stand-in for Minecraft's chunk position; a chunk is 16 blocks wide.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    public int getMiddleBlockX() {
        return x * 16 + 8;
    }

    public int getMiddleBlockZ() {
        return z * 16 + 8;
    }
}
