/*
 * Drives the mod's structure analysis end to end against an example server. The mod is
 * constructed, a server start event is posted on the NeoForge bus, and the snapshot current at
 * that point is kept in started for every test to read. The checks cover which structures are
 * kept, how sample counts become quantity ranges, how blocks map to material items, the item
 * index, and names and generation details. One test posts the stop event, and because the others
 * read started rather than the current snapshot, they pass in whatever order JUnit runs them.
 */
package com.meldelor.emistructures.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldelor.emistructures.EmiStructures;
import com.meldelor.emistructures.data.GenerationDetail;
import com.meldelor.emistructures.data.MaterialInfo;
import com.meldelor.emistructures.data.StructureInfo;
import com.meldelor.emistructures.data.StructureSnapshot;
import com.meldelor.emistructures.data.StructureSnapshots;

import example.ExampleServer;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StructureAnalysisServiceTest {
    private static final MinecraftServer SERVER = ExampleServer.createServer();
    private static final ResourceLocation VILLAGE = ResourceLocation.tryParse("minecraft:village_plains");
    private static final ResourceLocation TOWER = ResourceLocation.tryParse("example_mod:tower");
    private static StructureSnapshot started;

    @BeforeAll
    static void loadModAndStartServer() {
        new EmiStructures();
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(SERVER));
        // Read once, right after post returns, so these tests expect the analysis to have
        // published by then.
        started = StructureSnapshots.current();
    }

    /**
     * Comparing with a list also checks the key order: example_mod:tower comes before
     * minecraft:village_plains.
     */
    @Test
    void serverStartPublishesTheAnalyzedJigsawStructuresOnly() {
        // The ruin, whose start pool is empty, and the mineshaft, which is no jigsaw structure, are left out.
        assertEquals(List.of(TOWER, VILLAGE), List.copyOf(started.structures().keySet()));
    }

    @Test
    void serverStopClearsTheSnapshot() {
        // The stop event is posted rather than clear being called, so the test checks that the mod
        // itself reacts to the server stopping.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(SERVER));
        assertTrue(StructureSnapshots.current().structures().isEmpty());
    }

    @Test
    void quantitiesAreTheTenthToNinetiethPercentileOfTheSamples() {
        // Sorted oak log samples are 6, 8, 8, 8, 8, 12, 12, 12, 14, 14: the lone 6 is trimmed.
        assertEquals(new MaterialInfo(item("oak_log"), "8–14", "Typical structure quantity: 8–14. Actual quantities can vary."),
                material(VILLAGE, "oak_log"));
        // The panel quantity is shortened while the explanation keeps the full count: 1,250 shows
        // as 1.3k.
        assertEquals(new MaterialInfo(item("dirt_path"), "0–1.3k", "Typical structure quantity: 0–1,250. Actual quantities can vary."),
                material(VILLAGE, "dirt_path"));
        // Only a processor places mossy cobblestone, so no sampled assembly holds it.
        assertEquals(new MaterialInfo(item("mossy_cobblestone"), "Rare", "Possible in this structure, but not observed in the sampled assemblies."),
                material(VILLAGE, "mossy_cobblestone"));
        // No assembly of the tower was drawn: its start jigsaw name matches no jigsaw block.
        assertEquals(new MaterialInfo(item("stone_bricks"), "—", "Typical quantity is not yet available for this structure."),
                material(TOWER, "stone_bricks"));
    }

    @Test
    void materialsFollowFallbacksAndCloneItemsAndTheIndexIsSorted() {
        // The torch and the wall torch both show as the torch; water has no item and is dropped.
        assertEquals(List.of("cobblestone", "dirt_path", "glass_pane", "hay_block", "mossy_cobblestone", "oak_log", "oak_planks", "torch", "torch", "white_wool"),
                paths(VILLAGE));
        // The tower's roof pool is only the fallback of the pool its jigsaw block names.
        assertEquals(List.of("cobblestone", "oak_planks", "stone_bricks"), paths(TOWER));
        // The torch index lists only the village, because the tower's materials hold no torch.
        assertEquals(List.of(VILLAGE), started.structuresByItem().get(item("torch")));
        // An item found in both structures lists both ids in the same order as the structures map,
        // tower before village.
        assertEquals(List.of(TOWER, VILLAGE), started.structuresByItem().get(item("cobblestone")));
    }

    @Test
    void namesAndGenerationDetailsAreReadable() {
        StructureInfo village = started.structures().get(VILLAGE);
        StructureInfo tower = started.structures().get(TOWER);
        assertEquals(List.of("Plains Village", "Minecraft", "Tower", "Example Mod"),
                List.of(village.displayName(), village.sourceMod(), tower.displayName(), tower.sourceMod()));
        // Several placements are joined by "; ", a placement kind and its parameters by a line
        // break, and the parameters themselves by " | "; Spiral has no parameter line.
        assertEquals(List.of(
                new GenerationDetail("Dimension", "Overworld, The Nether, The End"),
                new GenerationDetail("Biomes", "Meadow, Plains"),
                new GenerationDetail("Placement", "Random spread\nSpacing 34 | Separation 8; Concentric rings\nDistance 32 | Spread 3 | Count 128; Spiral"),
                new GenerationDetail("Generation", "Surface Structures | Beard Thin terrain")), village.generationDetails());
        // A structure with no active structure set still gets all four rows, with placeholder text
        // wherever a value cannot be found.
        assertEquals(List.of("Not active in this world", "Unknown", "No active structure set", "Underground Structures | None terrain"),
                tower.generationDetails().stream().map(GenerationDetail::value).toList());
    }

    /**
     * Every material in these tests is a vanilla item, so the namespace is fixed to minecraft.
     */
    private static ResourceLocation item(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }

    /**
     * Duplicates are kept, which is how the test sees the torch and the wall torch both mapped to
     * the torch item.
     */
    private static List<String> paths(ResourceLocation structure) {
        return started.structures().get(structure).materials().stream().map(material -> material.itemId().getPath()).toList();
    }

    /**
     * Takes the first material with that item, and throws if the structure has none, which fails
     * the test.
     */
    private static MaterialInfo material(ResourceLocation structure, String path) {
        return started.structures().get(structure).materials().stream().filter(material -> material.itemId().equals(item(path))).findFirst().orElseThrow();
    }
}
