// Stand-in for Minecraft's structure template: palettes, each a full set of the template's blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.meldelor.emistructures.mixin.StructureTemplateAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate implements StructureTemplateAccessor {
    private final List<Palette> palettes = new ArrayList<>();

    @Override
    public List<Palette> emiStructures$getPalettes() {
        return palettes;
    }

    public record Palette(List<StructureBlockInfo> blocks) {}

    public record StructureBlockInfo(BlockPos pos, BlockState state, CompoundTag nbt) {}
}
