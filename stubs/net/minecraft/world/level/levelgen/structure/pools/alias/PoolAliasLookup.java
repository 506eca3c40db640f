// Stand-in for Minecraft's pool alias lookup: the pool that a jigsaw block's pool id stands for.
package net.minecraft.world.level.levelgen.structure.pools.alias;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public interface PoolAliasLookup {
    ResourceKey<StructureTemplatePool> lookup(ResourceKey<StructureTemplatePool> pool);

    /**
     * pos and seed are ignored here, while the game uses them to choose among random bindings.
     */
    static PoolAliasLookup create(List<PoolAliasBinding> bindings, BlockPos pos, long seed) {
        Map<ResourceKey<StructureTemplatePool>, ResourceKey<StructureTemplatePool>> targets = new HashMap<>();
        bindings.forEach(binding -> targets.put(binding.alias(), binding.target()));
        return pool -> targets.getOrDefault(pool, pool);
    }
}
