// Stand-in for Minecraft's structure processor.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public abstract class StructureProcessor {}
