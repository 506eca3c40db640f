// The example host: builds a small world, loads the mod, starts the server, lets EMI load the plug-in, prints what EMI would show and stops the server.
package example;

import com.meldelor.emistructures.EmiStructures;
import com.meldelor.emistructures.compat.emi.EmiStructuresPlugin;
import com.meldelor.emistructures.data.StructureSnapshot;
import com.meldelor.emistructures.data.StructureSnapshots;
import com.meldelor.emistructures.mixin.StructureTemplateAccessor;
import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.ButtonWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.TerrainAdjustment;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraft.world.level.levelgen.structure.pools.DimensionPadding;
import net.minecraft.world.level.levelgen.structure.pools.ListPoolElement;
import net.minecraft.world.level.levelgen.structure.pools.SinglePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;
import net.minecraft.world.level.levelgen.structure.templatesystem.LiquidSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.ProcessorRule;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

public final class ExampleServer {
    public static final Block COBBLESTONE = block("cobblestone", true);
    public static final Block MOSSY_COBBLESTONE = block("mossy_cobblestone", true);
    public static final Block STONE_BRICKS = block("stone_bricks", true);
    public static final Block OAK_PLANKS = block("oak_planks", true);
    public static final Block OAK_LOG = block("oak_log", true);
    public static final Block GLASS_PANE = block("glass_pane", true);
    public static final Block HAY_BLOCK = block("hay_block", true);
    public static final Block WHITE_WOOL = block("white_wool", true);
    public static final Block DIRT_PATH = block("dirt_path", true);
    public static final Block TORCH = block("torch", true);
    /** Placed on walls; it has no item of its own and gives the torch when picked. */
    public static final Block WALL_TORCH = BuiltInRegistries.BLOCK.register(id("minecraft:wall_torch"), new Block() {
        @Override
        public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
            return new ItemStack(TORCH.asItem());
        }
    });
    /** Has no item at all. */
    public static final Block WATER = block("water", false);
    private static final Holder<StructureProcessorList> NO_PROCESSORS = new Holder.Direct<>(new StructureProcessorList(List.of()));

    private ExampleServer() {}

    public static void main(String[] args) {
        MinecraftServer server = createServer();
        new EmiStructures();
        // The host posts this event itself; under NeoForge the running server posts
        // ServerStartedEvent once it has started.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        printSnapshot(StructureSnapshots.current());

        EmiRegistry emi = new EmiRegistry();
        // EMI builds the registry and calls register on each plug-in it finds; here the host does
        // both and then reads the registry's lists.
        new EmiStructuresPlugin().register(emi);
        emi.categories.forEach(category -> System.out.println("EMI category " + category.getId() + ": " + category.getName().getString()));
        for (EmiRecipe recipe : emi.recipes) {
            System.out.println("Recipe " + recipe.getId() + ", " + recipe.getDisplayWidth() + "x" + recipe.getDisplayHeight());
            WidgetHolder widgets = new WidgetHolder();
            recipe.addWidgets(widgets);
            printPanel(widgets);
            List<Widget> arrows = widgets.widgets.stream().filter(ButtonWidget.class::isInstance).toList();
            if (!arrows.isEmpty()) {
                for (String click : List.of("next", "previous", "previous")) {
                    System.out.println(" After a click on the " + click + " arrow:");
                    // The click goes straight to the arrow with no position; EMI's screen passes a
                    // click only to a widget whose bounds hold the mouse.
                    arrows.get(click.equals("next") ? 1 : 0).mouseClicked(0, 0, 0);
                    printPanel(widgets);
                }
            }
        }
        ResourceLocation chosen = BuiltInRegistries.ITEM.getKey(COBBLESTONE.asItem());
        System.out.println("Recipes with " + chosen + " among their outputs: " + emi.recipes.stream()
                .filter(recipe -> recipe.getOutputs().contains(EmiStack.of(COBBLESTONE.asItem())))
                .map(EmiRecipe::getId)
                .toList());

        // The host posts this by hand as well; NeoForge posts ServerStoppingEvent while the server
        // shuts down.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        System.out.println("After the server stopped, the snapshot holds " + StructureSnapshots.current().structures().size() + " structures");
    }

    /**
     * A plains village placed in the overworld and the nether, a tower of another mod that no level
     * places and whose start jigsaw name matches nothing, a ruin whose start pool is empty, and a
     * mineshaft that is not a jigsaw structure.
     */
    public static MinecraftServer createServer() {
        StructureTemplateManager templates = new StructureTemplateManager();
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        biomes.register(id("minecraft:plains"), new Biome());
        biomes.register(id("minecraft:meadow"), new Biome());
        Registry<StructureTemplatePool> pools = new Registry<>(Registries.TEMPLATE_POOL);
        Holder<StructureTemplatePool> empty = pool(pools, "minecraft:empty", "minecraft:empty");
        Holder<StructureProcessorList> mossify = new Holder.Direct<>(new StructureProcessorList(List.of(
                new RuleProcessor(List.of(new ProcessorRule(MOSSY_COBBLESTONE.defaultBlockState()))))));
        pool(pools, "minecraft:village/plains/houses", "minecraft:empty",
                new Pair<>(new ListPoolElement(List.of(
                        single(templates, "minecraft:village/plains/houses/small_house", NO_PROCESSORS,
                                palette(Map.of(OAK_PLANKS, 30, OAK_LOG, 8, GLASS_PANE, 4, TORCH, 1, WALL_TORCH, 2))),
                        single(templates, "minecraft:village/plains/houses/hay_pile", NO_PROCESSORS, palette(Map.of(HAY_BLOCK, 6))))), 2),
                new Pair<>(single(templates, "minecraft:village/plains/houses/animal_pen", mossify,
                        palette(Map.of(COBBLESTONE, 6, OAK_LOG, 6, WHITE_WOOL, 2))), 1));
        Holder<StructureTemplatePool> townCenters = pool(pools, "minecraft:village/plains/town_centers", "minecraft:empty",
                new Pair<>(single(templates, "minecraft:village/plains/town_centers/fountain", NO_PROCESSORS,
                        palette(Map.of(COBBLESTONE, 24, WATER, 4, Blocks.AIR, 10), "minecraft:village/plains/houses", "minecraft:village/plains/houses"),
                        palette(Map.of(COBBLESTONE, 20, WATER, 4), "minecraft:village/plains/houses")), 3),
                new Pair<>(single(templates, "minecraft:village/plains/town_centers/meeting_point", NO_PROCESSORS,
                        palette(Map.of(DIRT_PATH, 1500, COBBLESTONE, 8), "minecraft:village/plains/houses", "minecraft:village/plains/houses"),
                        palette(Map.of(DIRT_PATH, 1000, COBBLESTONE, 8), "minecraft:village/plains/houses")), 1));
        pool(pools, "example_mod:tower/roof", "minecraft:empty",
                new Pair<>(single(templates, "example_mod:tower/roof", NO_PROCESSORS, palette(Map.of(OAK_PLANKS, 16))), 1));
        pool(pools, "example_mod:tower/floors", "example_mod:tower/roof");
        Holder<StructureTemplatePool> towerBase = pool(pools, "example_mod:tower/base", "minecraft:empty",
                new Pair<>(single(templates, "example_mod:tower/base", NO_PROCESSORS,
                        palette(Map.of(STONE_BRICKS, 40, COBBLESTONE, 12), "example_mod:tower/floors")), 1));

        Structure.StructureSettings plains = new Structure.StructureSettings(
                HolderSet.direct(biomes.getHolderOrThrow(key(Registries.BIOME, "minecraft:plains")), biomes.getHolderOrThrow(key(Registries.BIOME, "minecraft:meadow"))),
                GenerationStep.Decoration.SURFACE_STRUCTURES,
                TerrainAdjustment.BEARD_THIN);
        Structure.StructureSettings nowhere = new Structure.StructureSettings(HolderSet.direct(), GenerationStep.Decoration.UNDERGROUND_STRUCTURES, TerrainAdjustment.NONE);
        Registry<Structure> structures = new Registry<>(Registries.STRUCTURE);
        structures.register(id("minecraft:village_plains"), jigsaw(plains, townCenters, Optional.empty()));
        structures.register(id("example_mod:tower"), jigsaw(nowhere, towerBase, Optional.of(id("example_mod:top"))));
        structures.register(id("example_mod:ruin"), jigsaw(nowhere, empty, Optional.empty()));
        structures.register(id("minecraft:mineshaft"), new Structure(nowhere) {});

        // A placement type of another mod, registered under its id.
        StructurePlacementType<?> spiral = BuiltInRegistries.STRUCTURE_PLACEMENT.register(id("example_mod:spiral"), new StructurePlacementType<>() {});
        List<Holder<Structure>> villages = List.of(structures.getHolderOrThrow(key(Registries.STRUCTURE, "minecraft:village_plains")));
        return new MinecraftServer(new RegistryAccess(structures, pools), templates, List.of(
                level(Level.OVERWORLD, new StructureSet(villages, new RandomSpreadStructurePlacement(34, 8))),
                level(Level.NETHER, new StructureSet(villages, new ConcentricRingsStructurePlacement(32, 3, 128))),
                level(key(Registries.DIMENSION, "minecraft:the_end"), new StructureSet(villages, () -> spiral))));
    }

    private static Block block(String path, boolean withItem) {
        Block block = BuiltInRegistries.BLOCK.register(id("minecraft:" + path), new Block());
        if (withItem) {
            BuiltInRegistries.ITEM.register(id("minecraft:" + path), new BlockItem(block));
        }
        return block;
    }

    private static ResourceLocation id(String id) {
        return ResourceLocation.tryParse(id);
    }

    private static <T> ResourceKey<T> key(ResourceKey<? extends Registry<T>> registry, String id) {
        return ResourceKey.create(registry, id(id));
    }

    @SafeVarargs
    private static Holder<StructureTemplatePool> pool(Registry<StructureTemplatePool> pools, String id, String fallback, Pair<StructurePoolElement, Integer>... elements) {
        pools.register(id(id), new StructureTemplatePool(new Holder.Reference<>(pools, key(Registries.TEMPLATE_POOL, fallback)), List.of(elements)));
        return pools.getHolderOrThrow(key(Registries.TEMPLATE_POOL, id));
    }

    private static SinglePoolElement single(StructureTemplateManager templates, String id, Holder<StructureProcessorList> processors, StructureTemplate.Palette... palettes) {
        ((StructureTemplateAccessor) templates.getOrCreate(id(id))).emiStructures$getPalettes().addAll(List.of(palettes));
        return new SinglePoolElement(Either.left(id(id)), processors);
    }

    /** A palette with each block the given number of times, then one jigsaw block into each given pool. */
    private static StructureTemplate.Palette palette(Map<Block, Integer> counts, String... jigsawPools) {
        List<StructureTemplate.StructureBlockInfo> blocks = new ArrayList<>();
        counts.forEach((block, count) -> {
            for (int index = 0; index < count; index++) {
                blocks.add(new StructureTemplate.StructureBlockInfo(new BlockPos(blocks.size(), 0, 0), block.defaultBlockState(), null));
            }
        });
        for (String pool : jigsawPools) {
            CompoundTag nbt = new CompoundTag();
            nbt.putString("pool", pool);
            blocks.add(new StructureTemplate.StructureBlockInfo(new BlockPos(blocks.size(), 0, 0), Blocks.JIGSAW.defaultBlockState(), nbt));
        }
        return new StructureTemplate.Palette(blocks);
    }

    private static JigsawStructure jigsaw(Structure.StructureSettings settings, Holder<StructureTemplatePool> startPool, Optional<ResourceLocation> startJigsawName) {
        return new JigsawStructure(settings, startPool, startJigsawName, 6, false, Optional.of(Heightmap.Types.WORLD_SURFACE_WG), 80,
                List.of(), new DimensionPadding(0, 0), LiquidSettings.APPLY_WATERLOGGING);
    }

    private static ServerLevel level(ResourceKey<Level> dimension, StructureSet structureSet) {
        ChunkGeneratorStructureState structureState = new ChunkGeneratorStructureState(List.of(structureSet));
        return new ServerLevel(dimension, 20_260_801L, new ServerChunkCache(new ChunkGenerator(new BiomeSource()), new RandomState(), structureState));
    }

    private static void printSnapshot(StructureSnapshot snapshot) {
        snapshot.structures().values().forEach(structure -> {
            System.out.println(structure.id() + ": " + structure.displayName() + ", from " + structure.sourceMod());
            structure.generationDetails().forEach(detail -> System.out.println("  " + detail.label() + ": " + detail.value().replace("\n", " / ")));
            structure.materials().forEach(material -> System.out.println("  " + material.itemId() + " " + material.quantity() + " (" + material.explanation() + ")"));
        });
        System.out.println("Structures by item:");
        snapshot.structuresByItem().entrySet().stream()
                .sorted(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString)))
                .forEach(entry -> System.out.println("  " + entry.getKey() + " -> " + entry.getValue()));
    }

    private static void printPanel(WidgetHolder widgets) {
        for (Widget widget : widgets.widgets) {
            GuiGraphics draw = new GuiGraphics();
            widget.render(draw, 0, 0, 0);
            draw.drawn.forEach(line -> System.out.println("  " + line));
            widget.getTooltip(0, 0).forEach(line -> System.out.println("    tooltip: " + line.text().text()));
        }
    }
}
