/*
 * Builds a searchable snapshot of jigsaw structures when the server starts and discards it when
 * the server stops. For each jigsaw structure, a breadth-first walk over its template pools
 * collects the blocks that reachable templates and rule processors can place. A bounded number of
 * real jigsaw assemblies is then run at fixed chunk positions to estimate typical per-structure
 * counts of those blocks. Blocks become display items, counts become compact ranges, and
 * placement, biome and dimension data become readable text. Results are keyed by structure id and
 * also indexed from item id to the structures containing it. Structures are analyzed in parallel,
 * each with its own maps, and the two result maps are filled afterwards on one thread.
 */
package com.meldelor.emistructures.analysis;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;
import com.meldelor.emistructures.data.GenerationDetail;
import com.meldelor.emistructures.data.MaterialInfo;
import com.meldelor.emistructures.data.StructureInfo;
import com.meldelor.emistructures.data.StructureSnapshot;
import com.meldelor.emistructures.data.StructureSnapshots;
import com.meldelor.emistructures.mixin.JigsawStructureAccessor;
import com.meldelor.emistructures.mixin.ListPoolElementAccessor;
import com.meldelor.emistructures.mixin.RuleProcessorAccessor;
import com.meldelor.emistructures.mixin.SinglePoolElementAccessor;
import com.meldelor.emistructures.mixin.StructureTemplateAccessor;
import com.meldelor.emistructures.mixin.StructureTemplatePoolAccessor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.ListPoolElement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.pools.alias.PoolAliasLookup;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.ProcessorRule;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.slf4j.Logger;

/**
 * Static-only entry point; the private constructor keeps it from being instantiated, and all state
 * lives in locals passed between methods.
 */
public final class StructureAnalysisService {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Total number of trial assemblies aimed for across all jigsaw structures together, shared out
     * per structure in analyze.
     */
    private static final int TOTAL_ASSEMBLY_SAMPLE_BUDGET = 100;

    private StructureAnalysisService() {}

    /**
     * Runs the whole analysis inside the event before publishing, so the snapshot is complete when
     * it becomes visible. The log line reports the structures kept, the number of item keys in the
     * reverse index, and the elapsed milliseconds.
     */
    public static void onServerStarted(ServerStartedEvent event) {
        long started = System.nanoTime();
        StructureSnapshot snapshot = analyze(event.getServer());
        StructureSnapshots.publish(snapshot);
        long elapsedMillis = (System.nanoTime() - started) / 1_000_000L;
        LOGGER.info(
                "Analyzed {} data-driven structures and indexed {} generated blocks in {} ms",
                snapshot.structures().size(),
                snapshot.structuresByItem().size(),
                elapsedMillis
        );
    }

    /**
     * Clears the published snapshot so that no data from a stopped server stays reachable.
     */
    public static void onServerStopping(ServerStoppingEvent event) {
        StructureSnapshots.clear();
    }

    /**
     * Produces two maps: structure id to its info in id order, and item id to a sorted,
     * duplicate-free list of structure ids whose materials use that item. Non-jigsaw structures
     * are not analyzed at all.
     */
    static StructureSnapshot analyze(MinecraftServer server) {
        Registry<Structure> structureRegistry = server.registryAccess().registryOrThrow(Registries.STRUCTURE);
        Registry<StructureTemplatePool> poolRegistry = server.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL);
        Map<ResourceLocation, StructureInfo> structures = new LinkedHashMap<>();
        Map<ResourceLocation, List<ResourceLocation>> reverseIndex = new HashMap<>();
        // Worked split: with 25 jigsaw structures each gets 100 / 25 = 4 samples; with 5 the
        // quotient 20 is capped at 10; with 300 it is 0 and raised to 1. The inner max(1, …) also
        // avoids dividing by zero when there are none.
        long jigsawCount = structureRegistry.stream().filter(JigsawStructure.class::isInstance).count();
        // Split the total sample budget across all jigsaw structures, between 1 and 10 samples each
        int samplesPerStructure = (int) Math.max(1L, Math.min(10L, TOTAL_ASSEMBLY_SAMPLE_BUDGET / Math.max(1L, jigsawCount)));

        // Entries are filtered and collected into a list first, then analyzed on a parallel
        // stream; each analyzeJigsaw call builds its own maps, and the only shared inputs are the
        // server, its registries and its structure manager.
        List<StructureInfo> analyzedStructures = structureRegistry.entrySet().stream()
                .sorted(Map.Entry.comparingByKey(Comparator.comparing(key -> key.location().toString())))
                .filter(entry -> entry.getValue() instanceof JigsawStructure)
                .toList()
                .parallelStream()
                .map(entry -> {
                    ResourceLocation structureId = entry.getKey().location();
                    Structure structure = entry.getValue();
                    JigsawStructure jigsaw = (JigsawStructure) structure;
                    try {
                        List<MaterialInfo> materials = analyzeJigsaw(server, poolRegistry, jigsaw, samplesPerStructure);
                        // A structure whose blocks all lack a display item yields no materials and
                        // is left out of the snapshot.
                        if (materials.isEmpty()) {
                            return null;
                        }
                        return new StructureInfo(
                                structureId,
                                readableName(structureId),
                                readableNamespace(structureId.getNamespace()),
                                generationDetails(server, entry.getKey(), structure),
                                materials
                        );
                    } catch (RuntimeException exception) {
                        LOGGER.warn("Could not analyze structure {}: {}", structureId, exception.toString());
                        return null;
                    }
                })
                .filter(Objects::nonNull)
                .sorted(Comparator.comparing(structureInfo -> structureInfo.id().toString()))
                .toList();

        // Runs sequentially after the parallel stage, so the plain HashMap and LinkedHashMap need
        // no locking, and insertion follows the sorted id order.
        for (StructureInfo info : analyzedStructures) {
            structures.put(info.id(), info);
            for (MaterialInfo material : info.materials()) {
                // A structure id is added to an item's list once, even when different blocks share
                // that display item.
                List<ResourceLocation> ids = reverseIndex.computeIfAbsent(material.itemId(), ignored -> new ArrayList<>());
                if (!ids.contains(info.id())) {
                    ids.add(info.id());
                }
            }
        }
        // Sorting each list by id string makes item lookups return structures in a stable order
        // regardless of the insertion order above.
        reverseIndex.values().forEach(ids -> ids.sort(Comparator.comparing(ResourceLocation::toString)));
        return new StructureSnapshot(structures, reverseIndex);
    }

    /**
     * Walks every pool reachable from the start pool, following fallbacks and jigsaw targets, to
     * count for each block how many distinct template pieces can contain it. Those block ids then
     * drive sampling, and each becomes a MaterialInfo with a 10th-to-90th percentile range. Two
     * blocks with the same display item produce two entries with the same item id.
     */
    private static List<MaterialInfo> analyzeJigsaw(
            MinecraftServer server,
            Registry<StructureTemplatePool> poolRegistry,
            JigsawStructure structure,
            int targetSamples) {
        StructureTemplatePool startPool = ((JigsawStructureAccessor) structure).emiStructures$getStartPool().value();
        ArrayDeque<StructureTemplatePool> pendingPools = new ArrayDeque<>();
        // Identity-based, so pools are tracked as objects rather than by equality; a pool reached
        // again through another jigsaw or fallback is skipped at the add below.
        Set<StructureTemplatePool> visitedPools = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<ResourceLocation> visitedTemplates = new HashSet<>();
        Map<ResourceLocation, Integer> piecesByBlock = new HashMap<>();
        pendingPools.add(startPool);

        // The 4096-pool cap bounds the walk even for very large or cyclic pool graphs.
        while (!pendingPools.isEmpty() && visitedPools.size() < 4096) {
            StructureTemplatePool pool = pendingPools.removeFirst();
            if (!visitedPools.add(pool)) {
                continue;
            }
            // A pool listed as its own fallback is not re-queued; any other repeat is caught by
            // the visited check on the next pass.
            StructureTemplatePool fallback = pool.getFallback().value();
            if (fallback != pool) {
                pendingPools.addLast(fallback);
            }
            for (Pair<StructurePoolElement, Integer> weightedElement : ((StructureTemplatePoolAccessor) pool).emiStructures$getRawTemplates()) {
                analyzeElement(server, poolRegistry, weightedElement.getFirst(), pendingPools, visitedTemplates, piecesByBlock);
            }
        }

        // Every block found by the walk gets a sample list, so lists are empty only when no
        // assembly succeeded.
        Map<ResourceLocation, List<Long>> samples = sampleAssemblies(server, poolRegistry, structure, piecesByBlock.keySet(), targetSamples);
        return piecesByBlock.entrySet().stream()
                .sorted(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString)))
                .map(entry -> {
                    // All value lists share the same length, equal to the number of successful
                    // assemblies.
                    List<Long> values = samples.getOrDefault(entry.getKey(), List.of());
                    ResourceLocation itemId = displayItemId(server, entry.getKey());
                    // Blocks without any obtainable item, such as ones whose clone lookup failed,
                    // are omitted instead of being shown with a placeholder.
                    if (itemId == null) {
                        return null;
                    }
                    if (values.isEmpty()) {
                        return new MaterialInfo(itemId, "—", "Typical quantity is not yet available for this structure.");
                    }
                    // With 10 samples the indexes are round(9 × 0.10) = 1 and round(9 × 0.90) = 8,
                    // so the single lowest and highest values are ignored; with one sample both
                    // read index 0.
                    long minimum = percentile(values, 0.10);
                    long maximum = percentile(values, 0.90);
                    // A 90th-percentile value of zero means the block was absent from most sampled
                    // layouts; with 10 samples at least 9 had none, though the walk showed it can
                    // appear.
                    if (maximum == 0L) {
                        return new MaterialInfo(
                                itemId,
                                "Rare",
                                "Possible in this structure, but not observed in the sampled assemblies."
                        );
                    }
                    // For samples whose percentiles are 1,200 and 3,400 this shows "1.2k–3.4k"
                    // with the exact "1,200–3,400" in the explanation.
                    String quantity = compactRange(minimum, maximum);
                    String explanation = "Typical structure quantity: " + exactRange(minimum, maximum)
                            + ". Actual quantities can vary.";
                    return new MaterialInfo(itemId, quantity, explanation);
                })
                .filter(Objects::nonNull)
                .toList();
    }

    /**
     * Resolves the item used to display a block: its own item form, or otherwise the item returned
     * by its pick-block lookup at the world origin of the overworld. Returns null when neither
     * gives a non-air item or the lookup throws.
     */
    private static ResourceLocation displayItemId(MinecraftServer server, ResourceLocation blockId) {
        Block block = BuiltInRegistries.BLOCK.get(blockId);
        Item item = block.asItem();
        if (item == Items.AIR) {
            try {
                item = block.getCloneItemStack(server.overworld(), BlockPos.ZERO, block.defaultBlockState()).getItem();
            } catch (RuntimeException ignored) {
                return null;
            }
        }
        return item == Items.AIR ? null : BuiltInRegistries.ITEM.getKey(item);
    }

    /**
     * Runs the game's own jigsaw assembly up to twice the target count and records, for each known
     * block, an estimated total per successful layout. Blocks met in assembled pieces but not
     * found by the pool walk are not recorded.
     */
    private static Map<ResourceLocation, List<Long>> sampleAssemblies(
            MinecraftServer server,
            Registry<StructureTemplatePool> poolRegistry,
            JigsawStructure structure,
            Set<ResourceLocation> knownBlocks,
            int targetSamples) {
        Map<ResourceLocation, List<Long>> samples = new HashMap<>();
        // Pre-filling every known block guarantees samples.get never returns null when values are
        // appended below.
        knownBlocks.forEach(blockId -> samples.put(blockId, new ArrayList<>()));
        // Element summaries are cached by identity for this structure only, so an element used by
        // many pieces or attempts is summarized once.
        IdentityHashMap<StructurePoolElement, ElementSummary> elementCache = new IdentityHashMap<>();
        ServerLevel level = server.overworld();
        ServerChunkCache chunks = level.getChunkSource();
        // The sample seed is built from the world seed and the hash code of the structure's id, so
        // each structure samples a different set of layouts, the same in every run.
        long baseSeed = level.getSeed() ^ server.registryAccess().registryOrThrow(Registries.STRUCTURE).getKey(structure).hashCode();
        JigsawStructureAccessor settings = (JigsawStructureAccessor) structure;
        int successful = 0;
        // For a positive target this equals twice the target; the loop ends early once the target
        // count of layouts has succeeded.
        int maxAttempts = Math.max(targetSamples, targetSamples * 2);
        for (int attempt = 0; attempt < maxAttempts && successful < targetSamples; attempt++) {
            // Deterministic chunk positions spread over a 401x401 chunk area around the origin
            int x = Math.floorMod(attempt * 37 + 11, 401) - 200;
            // Positions are fixed per attempt index: attempt 0 gives chunk (-189, -171) and
            // attempt 1 gives (-152, -70), always within -200..200 on both axes.
            int z = Math.floorMod(attempt * 101 + 29, 401) - 200;
            // Multiplying by a long constant promotes the product to long, giving each attempt its
            // own seed that is the same on every run of the same world.
            long sampleSeed = baseSeed + attempt * -7046029254386353131L;
            ChunkPos chunkPos = new ChunkPos(x, z);
            // The final predicate accepts every biome, so sampling is not limited to biomes near
            // the chosen chunks.
            Structure.GenerationContext context = new Structure.GenerationContext(
                    server.registryAccess(),
                    chunks.getGenerator(),
                    chunks.getGenerator().getBiomeSource(),
                    chunks.randomState(),
                    server.getStructureManager(),
                    sampleSeed,
                    chunkPos,
                    level,
                    ignored -> true
            );
            // The start sits at the chunk's middle at height 64; the structure's own settings
            // below, including heightmap projection and pool aliases, are passed through
            // unchanged.
            BlockPos startPos = new BlockPos(chunkPos.getMiddleBlockX(), 64, chunkPos.getMiddleBlockZ());
            Optional<Structure.GenerationStub> stub = JigsawPlacement.addPieces(
                    context,
                    settings.emiStructures$getStartPool(),
                    settings.emiStructures$getStartJigsawName(),
                    settings.emiStructures$getMaxDepth(),
                    startPos,
                    settings.emiStructures$getUseExpansionHack(),
                    settings.emiStructures$getProjectStartToHeightmap(),
                    settings.emiStructures$getMaxDistanceFromCenter(),
                    PoolAliasLookup.create(settings.emiStructures$getPoolAliases(), startPos, sampleSeed),
                    settings.emiStructures$getDimensionPadding(),
                    settings.emiStructures$getLiquidSettings()
            );
            // A failed assembly records nothing and does not count toward the target, so another
            // attempt is made while attempts remain.
            if (stub.isEmpty()) {
                continue;
            }
            Map<ResourceLocation, Long> totals = new HashMap<>();
            for (StructurePiece piece : stub.get().getPiecesBuilder().build().pieces()) {
                // Only jigsaw pool pieces are counted; any other piece type contributes nothing to
                // the totals.
                if (piece instanceof PoolElementStructurePiece poolPiece) {
                    ElementSummary summary = summarizeElement(server, poolRegistry, poolPiece.getElement(), elementCache);
                    Set<ResourceLocation> ids = new HashSet<>(summary.minimum().keySet());
                    ids.addAll(summary.maximum().keySet());
                    for (ResourceLocation id : ids) {
                        long low = summary.minimum().getOrDefault(id, 0L);
                        // Each piece adds the midpoint of its palette range, with integer
                        // division: low 4 and high 9 add (4 + 9) / 2 = 6. A block missing from the
                        // maximum map falls back to its minimum.
                        long high = summary.maximum().getOrDefault(id, low);
                        totals.merge(id, (low + high) / 2L, Long::sum);
                    }
                }
            }
            // Every known block receives a value on each success, zero when no piece contained it,
            // which keeps all lists equal in length for the percentiles.
            for (ResourceLocation id : knownBlocks) {
                samples.get(id).add(totals.getOrDefault(id, 0L));
            }
            successful++;
        }
        return samples;
    }

    /**
     * Returns the value at the nearest-rank position in a sorted copy, leaving the caller's list
     * untouched; an empty list gives zero.
     */
    private static long percentile(List<Long> values, double percentile) {
        if (values.isEmpty()) {
            return 0L;
        }
        List<Long> sorted = new ArrayList<>(values);
        sorted.sort(Long::compareTo);
        int index = (int) Math.round((sorted.size() - 1) * percentile);
        return sorted.get(index);
    }

    /**
     * Reduces an element to per-block minimum and maximum counts plus the number of jigsaw
     * connectors per target pool. List elements add up their children, single elements read their
     * template, and any other element type is empty. Results are stored in the caller's identity
     * cache before returning.
     */
    private static ElementSummary summarizeElement(
            MinecraftServer server,
            Registry<StructureTemplatePool> poolRegistry,
            StructurePoolElement element,
            IdentityHashMap<StructurePoolElement, ElementSummary> cache) {
        ElementSummary cached = cache.get(element);
        if (cached != null) {
            return cached;
        }
        ElementSummary summary;
        if (element instanceof ListPoolElement listElement) {
            Map<ResourceLocation, Long> minimum = new HashMap<>();
            Map<ResourceLocation, Long> maximum = new HashMap<>();
            Map<StructureTemplatePool, Integer> connectors = new IdentityHashMap<>();
            for (StructurePoolElement child : ((ListPoolElementAccessor) listElement).emiStructures$getElements()) {
                ElementSummary childSummary = summarizeElement(server, poolRegistry, child, cache);
                // Children of a list element are all placed together, so their counts are added,
                // capped at Long.MAX_VALUE rather than wrapping.
                childSummary.minimum().forEach((id, count) -> minimum.merge(id, count, StructureAnalysisService::saturatingAdd));
                childSummary.maximum().forEach((id, count) -> maximum.merge(id, count, StructureAnalysisService::saturatingAdd));
                childSummary.connectors().forEach((pool, count) -> connectors.merge(pool, count, Integer::sum));
            }
            summary = new ElementSummary(Map.copyOf(minimum), Map.copyOf(maximum), Map.copyOf(connectors));
        } else if (element instanceof SinglePoolElement singleElement) {
            Either<ResourceLocation, StructureTemplate> reference = ((SinglePoolElementAccessor) singleElement).emiStructures$getTemplate();
            // A template referenced by id is loaded through the structure manager; an embedded
            // template is used as is.
            StructureTemplate template = reference.map(server.getStructureManager()::getOrCreate, direct -> direct);
            summary = summarizeTemplate(poolRegistry, template);
        } else {
            summary = ElementSummary.EMPTY;
        }
        cache.put(element, summary);
        return summary;
    }

    /**
     * Counts non-air, non-structure-block blocks in each palette separately, treating jigsaw
     * blocks only as connectors to their target pools. Per block, the minimum and maximum are
     * taken across palettes, with a palette lacking the block counting as zero: palettes holding 3
     * and 0 stone give min 0 and max 3.
     */
    private static ElementSummary summarizeTemplate(Registry<StructureTemplatePool> poolRegistry, StructureTemplate template) {
        List<Map<ResourceLocation, Long>> paletteCounts = new ArrayList<>();
        List<Map<StructureTemplatePool, Integer>> paletteConnectors = new ArrayList<>();
        for (StructureTemplate.Palette palette : ((StructureTemplateAccessor) template).emiStructures$getPalettes()) {
            Map<ResourceLocation, Long> counts = new HashMap<>();
            Map<StructureTemplatePool, Integer> connectors = new IdentityHashMap<>();
            for (StructureTemplate.StructureBlockInfo blockInfo : palette.blocks()) {
                if (blockInfo.state().is(Blocks.JIGSAW)) {
                    StructureTemplatePool target = targetPool(poolRegistry, blockInfo.nbt());
                    if (target != null) {
                        connectors.merge(target, 1, Integer::sum);
                    }
                } else if (!blockInfo.state().isAir() && !blockInfo.state().is(Blocks.STRUCTURE_BLOCK)) {
                    ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(blockInfo.state().getBlock());
                    counts.merge(blockId, 1L, Long::sum);
                }
            }
            paletteCounts.add(counts);
            paletteConnectors.add(connectors);
        }
        // A template without palettes contributes nothing rather than a zero-filled summary.
        if (paletteCounts.isEmpty()) {
            return ElementSummary.EMPTY;
        }
        Set<ResourceLocation> ids = new HashSet<>();
        paletteCounts.forEach(paletteCount -> ids.addAll(paletteCount.keySet()));
        Map<ResourceLocation, Long> minimum = new HashMap<>();
        Map<ResourceLocation, Long> maximum = new HashMap<>();
        for (ResourceLocation id : ids) {
            minimum.put(id, paletteCounts.stream().mapToLong(map -> map.getOrDefault(id, 0L)).min().orElse(0L));
            maximum.put(id, paletteCounts.stream().mapToLong(map -> map.getOrDefault(id, 0L)).max().orElse(0L));
        }
        Map<StructureTemplatePool, Integer> connectors = new IdentityHashMap<>();
        // Connector counts keep, for each pool, the highest count seen in any single palette.
        paletteConnectors.forEach(map -> map.forEach((pool, count) -> connectors.merge(pool, count, Math::max)));
        return new ElementSummary(Map.copyOf(minimum), Map.copyOf(maximum), Map.copyOf(connectors));
    }

    /**
     * Resolves the pool named in a jigsaw block's "pool" tag; returns null for missing NBT, an
     * unparsable id, or an id with no registered pool.
     */
    private static StructureTemplatePool targetPool(Registry<StructureTemplatePool> poolRegistry, CompoundTag nbt) {
        if (nbt == null) {
            return null;
        }
        ResourceLocation id = ResourceLocation.tryParse(nbt.getString("pool"));
        return id == null ? null : poolRegistry.get(id);
    }

    /**
     * Counts added here are non-negative, so only upward overflow is checked; for example
     * MAX_VALUE − 1 plus 5 returns MAX_VALUE.
     */
    private static long saturatingAdd(long left, long right) {
        if (left > Long.MAX_VALUE - right) {
            return Long.MAX_VALUE;
        }
        return left + right;
    }

    private static String compactRange(long minimum, long maximum) {
        return minimum == maximum ? compact(minimum) : compact(minimum) + "–" + compact(maximum);
    }

    /**
     * Uses grouping separators under Locale.ROOT, so 1200 and 3400 format as "1,200–3,400" on
     * every server locale.
     */
    private static String exactRange(long minimum, long maximum) {
        return minimum == maximum
                ? String.format(Locale.ROOT, "%,d", minimum)
                : String.format(Locale.ROOT, "%,d–%,d", minimum, maximum);
    }

    /**
     * Values below 1,000 are shown exactly; larger values are scaled to thousands, millions or
     * billions.
     */
    private static String compact(long value) {
        if (value < 1_000L) {
            return Long.toString(value);
        }
        if (value < 1_000_000L) {
            return compactUnit(value, 1_000.0, "k");
        }
        if (value < 1_000_000_000L) {
            return compactUnit(value, 1_000_000.0, "m");
        }
        return compactUnit(value, 1_000_000_000.0, "b");
    }

    /**
     * Keeps one decimal below 10 and none at or above it, then drops a trailing ".0": 1,000 gives
     * "1k", 2,500,000 gives "2.5m", and 15,400 gives "15k".
     */
    private static String compactUnit(long value, double divisor, String suffix) {
        double scaled = value / divisor;
        String formatted = scaled >= 10.0
                ? String.format(Locale.ROOT, "%.0f", scaled)
                : String.format(Locale.ROOT, "%.1f", scaled);
        if (formatted.endsWith(".0")) {
            formatted = formatted.substring(0, formatted.length() - 2);
        }
        return formatted + suffix;
    }

    /**
     * Per-element counts used by sampling: minimum and maximum hold the same block keys, and
     * connectors count jigsaw blocks per target pool.
     */
    private record ElementSummary(
            Map<ResourceLocation, Long> minimum,
            Map<ResourceLocation, Long> maximum,
            Map<StructureTemplatePool, Integer> connectors
    ) {
        private static final ElementSummary EMPTY = new ElementSummary(Map.of(), Map.of(), Map.of());
    }

    /**
     * Records each block that one piece can place, descending into list elements and queuing the
     * pools its jigsaw blocks point to. Each block found in a piece, whether in any palette or as
     * a rule output, raises that block's piece count by exactly one.
     */
    private static void analyzeElement(
            MinecraftServer server,
            Registry<StructureTemplatePool> poolRegistry,
            StructurePoolElement element,
            ArrayDeque<StructureTemplatePool> pendingPools,
            Set<ResourceLocation> visitedTemplates,
            Map<ResourceLocation, Integer> piecesByBlock) {
        if (element instanceof ListPoolElement listElement) {
            for (StructurePoolElement child : ((ListPoolElementAccessor) listElement).emiStructures$getElements()) {
                analyzeElement(server, poolRegistry, child, pendingPools, visitedTemplates, piecesByBlock);
            }
            return;
        }
        if (!(element instanceof SinglePoolElement singleElement)) {
            return;
        }

        Either<ResourceLocation, StructureTemplate> templateReference =
                ((SinglePoolElementAccessor) singleElement).emiStructures$getTemplate();
        // Templates referenced by id are only analyzed the first time they are seen
        StructureTemplate template = templateReference.map(
                id -> visitedTemplates.add(id) ? server.getStructureManager().getOrCreate(id) : null,
                direct -> direct
        );
        // A template id seen before maps to null here, so a template shared by several pools is
        // counted once and its jigsaw targets are queued once.
        if (template == null) {
            return;
        }

        // A set, so a block repeated across positions or palettes of this piece still counts as
        // one piece.
        Set<ResourceLocation> blocksInPiece = new HashSet<>();
        for (StructureTemplate.Palette palette : ((StructureTemplateAccessor) template).emiStructures$getPalettes()) {
            for (StructureTemplate.StructureBlockInfo blockInfo : palette.blocks()) {
                if (blockInfo.state().isAir() || blockInfo.state().is(Blocks.JIGSAW) || blockInfo.state().is(Blocks.STRUCTURE_BLOCK)) {
                    if (blockInfo.state().is(Blocks.JIGSAW)) {
                        enqueueTargetPool(poolRegistry, blockInfo.nbt(), pendingPools);
                    }
                } else {
                    blocksInPiece.add(BuiltInRegistries.BLOCK.getKey(blockInfo.state().getBlock()));
                }
            }
        }
        // Rule outputs are added even when no block in the template matches the rule's input, so
        // they are listed as possible without being confirmed.
        collectProcessorOutputs(singleElement, blocksInPiece);
        blocksInPiece.forEach(blockId -> piecesByBlock.merge(blockId, 1, Integer::sum));
    }

    /**
     * Adds the output state of each rule in the element's rule processors; other processor types
     * are not inspected. Air, jigsaw and structure-block outputs are skipped as in template
     * scanning.
     */
    private static void collectProcessorOutputs(SinglePoolElement element, Set<ResourceLocation> blocksInPiece) {
        for (StructureProcessor processor :
                ((SinglePoolElementAccessor) element).emiStructures$getProcessors().value().list()) {
            if (processor instanceof RuleProcessor ruleProcessor) {
                for (ProcessorRule rule : ((RuleProcessorAccessor) ruleProcessor).emiStructures$getRules()) {
                    BlockState output = rule.getOutputState();
                    if (!output.isAir() && !output.is(Blocks.JIGSAW) && !output.is(Blocks.STRUCTURE_BLOCK)) {
                        blocksInPiece.add(BuiltInRegistries.BLOCK.getKey(output.getBlock()));
                    }
                }
            }
        }
    }

    /**
     * Queues the pool named by a jigsaw block's "pool" tag; unparsable ids and unregistered pools
     * are ignored, and repeats are removed later by the visited check in analyzeJigsaw.
     */
    private static void enqueueTargetPool(
            Registry<StructureTemplatePool> poolRegistry,
            CompoundTag nbt,
            ArrayDeque<StructureTemplatePool> pendingPools) {
        if (nbt == null) {
            return;
        }
        ResourceLocation poolId = ResourceLocation.tryParse(nbt.getString("pool"));
        if (poolId == null) {
            return;
        }
        StructureTemplatePool target = poolRegistry.get(poolId);
        if (target != null) {
            pendingPools.addLast(target);
        }
    }

    /**
     * Turns an id path into title-cased words and moves a leading "village" to the end:
     * "village/plains/houses" becomes "Plains Houses Village" and "ancient_city" becomes "Ancient
     * City". Only the first letter after each space is uppercased; other characters are kept.
     */
    private static String readableName(ResourceLocation id) {
        String path = id.getPath().replace('/', ' ').replace('_', ' ');
        if (path.startsWith("village ")) {
            path = path.substring("village ".length()) + " village";
        }
        StringBuilder result = new StringBuilder(path.length());
        boolean capitalize = true;
        for (char character : path.toCharArray()) {
            if (capitalize && Character.isLetter(character)) {
                result.append(Character.toUpperCase(character));
                capitalize = false;
            } else {
                result.append(character);
            }
            if (character == ' ') {
                capitalize = true;
            }
        }
        return result.toString();
    }

    /**
     * Always returns four details in the fixed order Dimension, Biomes, Placement and Generation,
     * each falling back to fixed text when there is no data.
     */
    private static List<GenerationDetail> generationDetails(
            MinecraftServer server,
            ResourceKey<Structure> structureKey,
            Structure structure) {
        Holder.Reference<Structure> structureHolder = server.registryAccess()
                .registryOrThrow(Registries.STRUCTURE)
                .getHolderOrThrow(structureKey);
        List<String> dimensions = new ArrayList<>();
        List<String> placements = new ArrayList<>();
        // Only levels whose generator actually places this structure count as dimensions;
        // placements from all such levels are gathered, and repeats are removed below while
        // first-seen order is kept.
        for (ServerLevel level : server.getAllLevels()) {
            List<StructurePlacement> levelPlacements = level.getChunkSource().getGeneratorState()
                    .getPlacementsForStructure(structureHolder);
            if (levelPlacements.isEmpty()) {
                continue;
            }
            dimensions.add(readableName(level.dimension().location()));
            levelPlacements.stream()
                    .map(StructureAnalysisService::placementSummary)
                    .forEach(placements::add);
        }

        // Biomes without a registry key are shown as "Unknown"; names are de-duplicated and sorted
        // alphabetically.
        List<String> biomeNames = structure.biomes().stream()
                .map(holder -> holder.unwrapKey()
                        .map(key -> readableName(key.location()))
                        .orElse("Unknown"))
                .distinct()
                .sorted()
                .toList();
        String biomeSummary = biomeNames.isEmpty() ? "Unknown" : String.join(", ", biomeNames);
        String dimensionSummary = dimensions.isEmpty()
                ? "Not active in this world"
                : String.join(", ", new LinkedHashSet<>(dimensions));
        String placementSummary = placements.isEmpty()
                ? "No active structure set"
                : String.join("; ", new LinkedHashSet<>(placements));
        // Both values are lowercased and passed through readableName, so underscore-separated
        // names become capitalized words followed by " terrain".
        String generationSummary = titleCase(structure.step().toString()) + " | "
                + titleCase(structure.terrainAdaptation().toString()) + " terrain";
        return List.of(
                new GenerationDetail("Dimension", dimensionSummary),
                new GenerationDetail("Biomes", biomeSummary),
                new GenerationDetail("Placement", placementSummary),
                new GenerationDetail("Generation", generationSummary)
        );
    }

    /**
     * Random spread and concentric rings get a type line and a numbers line separated by a
     * newline, for example "Random spread\nSpacing 32 | Separation 8".
     */
    private static String placementSummary(StructurePlacement placement) {
        if (placement instanceof RandomSpreadStructurePlacement randomSpread) {
            return "Random spread\nSpacing " + randomSpread.spacing() + " | Separation " + randomSpread.separation();
        }
        if (placement instanceof ConcentricRingsStructurePlacement rings) {
            return "Concentric rings\nDistance " + rings.distance()
                    + " | Spread " + rings.spread()
                    + " | Count " + rings.count();
        }
        // Other placement types have no readable text of their own, so they are named by their
        // registry id.
        return readableName(BuiltInRegistries.STRUCTURE_PLACEMENT.getKey(placement.type()));
    }

    /**
     * Wraps the lowercased value as a path in a fixed namespace only so readableName can format
     * it; the namespace itself never appears in the result.
     */
    private static String titleCase(String value) {
        return readableName(ResourceLocation.fromNamespaceAndPath("emi_structures", value.toLowerCase(Locale.ROOT)));
    }

    /**
     * Non-vanilla namespaces are formatted like paths, so "my_mod" becomes "My Mod".
     */
    private static String readableNamespace(String namespace) {
        if (namespace.equals("minecraft")) {
            return "Minecraft";
        }
        return readableName(ResourceLocation.fromNamespaceAndPath(namespace, namespace))
                .replaceFirst("^.*: ", "");
    }
}
