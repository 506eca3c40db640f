// Stand-in for Minecraft's template pool element.
package net.minecraft.world.level.levelgen.structure.pools;

public abstract class StructurePoolElement {}
