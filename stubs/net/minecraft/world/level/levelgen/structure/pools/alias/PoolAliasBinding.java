// Stand-in for Minecraft's pool alias binding: jigsaw blocks that name the alias pool draw from the target pool.
package net.minecraft.world.level.levelgen.structure.pools.alias;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

public record PoolAliasBinding(ResourceKey<StructureTemplatePool> alias, ResourceKey<StructureTemplatePool> target) {}
