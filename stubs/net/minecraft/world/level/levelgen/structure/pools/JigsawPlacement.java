// Stand-in for Minecraft's jigsaw assembler: draws pool elements by weight, breadth first, with no geometry.
package net.minecraft.world.level.levelgen.structure.pools;

import com.meldelor.emistructures.mixin.StructureTemplateAccessor;
import com.mojang.datafixers.util.Pair;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public final class JigsawPlacement {
    private JigsawPlacement() {}

    /**
     * Draws the start element, then, breadth first, one element for each jigsaw block of a placed
     * element: from its target pool below maxDepth, from the target's fallback at maxDepth or when
     * the target has no elements. Empty when the start pool is empty or no start jigsaw has the name.
     */
    public static Optional<Structure.GenerationStub> addPieces(
            Structure.GenerationContext context,
            Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName,
            int maxDepth,
            BlockPos pos,
            boolean useExpansionHack,
            Optional<Heightmap.Types> projectStartToHeightmap,
            int maxDistanceFromCenter,
            PoolAliasLookup aliasLookup,
            DimensionPadding dimensionPadding,
            LiquidSettings liquidSettings) {
        // The random here is seeded only from the context seed, and pos is used as given.
        // useExpansionHack, projectStartToHeightmap, maxDistanceFromCenter, dimensionPadding and
        // liquidSettings are ignored. The game uses these to place, rotate and bound each piece.
        Random random = new Random(context.seed());
        Registry<StructureTemplatePool> pools = context.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL);
        StructureTemplateManager templates = context.structureTemplateManager();
        StructurePoolElement start = draw(startPool.value(), random);
        if (start == null) {
            return Optional.empty();
        }
        List<CompoundTag> startJigsaws = jigsaws(start, templates, random);
        if (startJigsawName.isPresent()
                && startJigsaws.stream().noneMatch(nbt -> nbt.getString("name").equals(startJigsawName.get().toString()))) {
            return Optional.empty();
        }
        StructurePiecesBuilder pieces = new StructurePiecesBuilder();
        pieces.addPiece(new PoolElementStructurePiece(start));
        ArrayDeque<Pair<List<CompoundTag>, Integer>> pending = new ArrayDeque<>();
        pending.add(new Pair<>(startJigsaws, 0));
        while (!pending.isEmpty()) {
            Pair<List<CompoundTag>, Integer> placed = pending.removeFirst();
            int depth = placed.getSecond();
            for (CompoundTag jigsaw : placed.getFirst()) {
                ResourceLocation poolId = ResourceLocation.tryParse(jigsaw.getString("pool"));
                StructureTemplatePool target = poolId == null || depth > maxDepth
                        ? null
                        : pools.get(aliasLookup.lookup(ResourceKey.create(Registries.TEMPLATE_POOL, poolId)).location());
                if (target == null) {
                    continue;
                }
                boolean fromTarget = depth < maxDepth && !target.emiStructures$getRawTemplates().isEmpty();
                // One element is taken, with no fit test, and the fallback is used only when the
                // target is empty. The game tries the target's shuffled elements, then the
                // fallback's, until one fits.
                StructurePoolElement element = draw(fromTarget ? target : target.getFallback().value(), random);
                if (element != null) {
                    pieces.addPiece(new PoolElementStructurePiece(element));
                    pending.addLast(new Pair<>(jigsaws(element, templates, random), depth + 1));
                }
            }
        }
        return Optional.of(new Structure.GenerationStub(pos, pieces));
    }

    private static StructurePoolElement draw(StructureTemplatePool pool, Random random) {
        int total = pool.emiStructures$getRawTemplates().stream().mapToInt(Pair::getSecond).sum();
        int roll = total > 0 ? random.nextInt(total) : 0;
        for (Pair<StructurePoolElement, Integer> entry : pool.emiStructures$getRawTemplates()) {
            roll -= entry.getSecond();
            if (roll < 0) {
                return entry.getFirst();
            }
        }
        return null;
    }

    /** The nbt of the jigsaw blocks in one randomly chosen palette of each template of the element. */
    private static List<CompoundTag> jigsaws(StructurePoolElement element, StructureTemplateManager templates, Random random) {
        // This gathers the jigsaws of every element in the list, whereas the game takes a list
        // element's jigsaws from its first element only.
        if (element instanceof ListPoolElement list) {
            return list.emiStructures$getElements().stream().flatMap(child -> jigsaws(child, templates, random).stream()).toList();
        }
        if (!(element instanceof SinglePoolElement single)) {
            return List.of();
        }
        StructureTemplate template = single.emiStructures$getTemplate().map(templates::getOrCreate, direct -> direct);
        List<StructureTemplate.Palette> palettes = ((StructureTemplateAccessor) template).emiStructures$getPalettes();
        if (palettes.isEmpty()) {
            return List.of();
        }
        return palettes.get(random.nextInt(palettes.size())).blocks().stream()
                .filter(block -> block.state().is(Blocks.JIGSAW))
                .map(StructureTemplate.StructureBlockInfo::nbt)
                .toList();
    }
}
