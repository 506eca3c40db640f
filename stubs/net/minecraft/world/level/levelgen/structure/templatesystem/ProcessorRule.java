// Stand-in for Minecraft's processor rule; only the block it places is modelled.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.state.BlockState;

public record ProcessorRule(BlockState getOutputState) {}
