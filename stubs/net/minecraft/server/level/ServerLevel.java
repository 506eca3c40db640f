// Stand-in for Minecraft's server level: a dimension with its seed and chunk source.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final long seed;
    private final ServerChunkCache chunkSource;

    public ServerLevel(ResourceKey<Level> dimension, long seed, ServerChunkCache chunkSource) {
        super(dimension);
        this.seed = seed;
        this.chunkSource = chunkSource;
    }

    public long getSeed() {
        return seed;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }
}
