/*
 * Checks how the EMI plug-in turns StructureInfo records into EMI content, using stub EMI and game
 * classes. Most tests build a record with structure(), let StructureInfoRecipe add its widgets to
 * a fresh WidgetHolder, render every widget with draw(), and compare the recorded drawing calls or
 * a widget's tooltip. Widgets keep their page state, so a test that clicks an arrow redraws the
 * same holder to see the new page. The registration test instead publishes a snapshot, because
 * register builds its recipes from the current one.
 */
package com.meldelor.emistructures.compat.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meldelor.emistructures.data.GenerationDetail;
import com.meldelor.emistructures.data.MaterialInfo;
import com.meldelor.emistructures.data.StructureInfo;
import com.meldelor.emistructures.data.StructureSnapshot;
import com.meldelor.emistructures.data.StructureSnapshots;

import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.ButtonWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

import example.ExampleServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class EmiStructuresPluginTest {
    /** The example's items, registered when the example loads. */
    private static final Item TORCH = ExampleServer.TORCH.asItem();
    /**
     * Nine materials, one more than a page holds, so the village panel has two pages.
     */
    private static final List<String> ITEMS = List.of("cobblestone", "dirt_path", "glass_pane", "hay_block", "mossy_cobblestone",
            "oak_log", "oak_planks", "stone_bricks", "torch");
    private static final StructureInfo VILLAGE = structure("minecraft:village_plains", "Plains Village", ITEMS);

    @Test
    void registerAddsTheCategoryAndOneRecipePerStructure() {
        StructureInfo tower = structure("example_mod:tower", "Tower", List.of("stone_bricks"));
        // register reads this snapshot, so exactly one recipe is expected; the snapshot stays
        // published after this test ends.
        StructureSnapshots.publish(new StructureSnapshot(Map.of(tower.id(), tower), Map.of()));
        EmiRegistry registry = new EmiRegistry();
        new EmiStructuresPlugin().register(registry);
        assertEquals(List.of(EmiStructuresPlugin.STRUCTURE_GENERATION), registry.categories);
        assertEquals("Structure Generation", EmiStructuresPlugin.STRUCTURE_GENERATION.getName().getString());
        // The recipe id places the structure's namespace and path under /structure/ in the mod's
        // namespace, leading slash included.
        assertEquals(List.of("emi_structures:/structure/example_mod/tower"), registry.recipes.stream().map(recipe -> recipe.getId().toString()).toList());
    }

    @Test
    void panelShowsTheStructureDetailsAndTheFirstPageOfMaterials() {
        // Traced layout: labels sit at x 0 and values at x 58, one row every 10 pixels from y 25.
        // The two-line placement value takes rows 35 and 45, which pushes Biomes down to 55. The
        // Generation detail gets no row on the panel.
        List<String> panel = draw(widgets(VILLAGE));
        assertEquals(List.of("texture emi_structures:textures/gui/structure.png (0,0 16x16) at 1,1", "text \"Plains Village\" at 22,2",
                "text \"Source: Minecraft\" at 22,12", "text \"Dimension\" at 0,25", "text \"Overworld\" at 58,25",
                "text \"Placement\" at 0,35", "text \"Random spread\" at 58,35", "text \"Spacing 34\" at 58,45",
                "text \"Biomes\" at 0,55", "text \"Plains\" at 58,55", "text \"Materials\" at 0,70", "text \"Estimated range\" at 100,70",
                "text \"1/2\" at 138,3", "texture emi:textures/gui/buttons.png (0,0 12x12) at 162,2",
                "texture emi:textures/gui/buttons.png (12,0 12x12) at 176,2"), panel.subList(0, 15));
        // Slots sit in four columns 47 pixels apart and two rows 30 pixels apart, starting at (14,
        // 82), so the eighth slot is at 14 + 3 × 47 = 155 and 82 + 30 = 112. Each slot draws its
        // back, then the item one pixel in, then its quantity below.
        assertEquals(List.of("texture emi:textures/gui/widgets.png (0,0 18x18) at 155,112", "item minecraft:stone_bricks at 156,113",
                "text \"8\" at 161,132"), panel.subList(panel.size() - 3, panel.size()));
        // The detail tooltip joins label and value with ": " and turns the value's line break into
        // a space.
        assertEquals(List.of("Placement: Random spread Spacing 34"), tooltip(widgets(VILLAGE).widgets.get(11)));
        // A material slot's tooltip is the item id followed by the explanation.
        assertEquals(List.of("minecraft:stone_bricks", "Typical structure quantity: 8."), tooltip(widgets(VILLAGE).widgets.get(27)));
    }

    @Test
    void arrowsTurnPagesBothWaysAndWrap() {
        WidgetHolder widgets = widgets(VILLAGE);
        // In creation order, the first button turns back and the second turns forward, as the
        // clicks below show.
        List<Widget> arrows = widgets.widgets.stream().filter(ButtonWidget.class::isInstance).toList();
        arrows.get(1).mouseClicked(0, 0, 0);
        // The last page shows the ninth material; its seven empty slots draw nothing and have no tooltip.
        assertEquals("text \"2/2\" at 138,3", draw(widgets).get(12));
        assertEquals(List.of("texture emi:textures/gui/widgets.png (0,0 18x18) at 14,82", "item minecraft:torch at 15,83", "text \"9\" at 20,102"),
                draw(widgets).subList(15, 18));
        // Eighteen lines in all: the 15 header lines, plus the back, item and quantity of the one
        // material.
        assertEquals(18, draw(widgets).size());
        assertEquals(List.of(), tooltip(widgets.widgets.get(24)));
        arrows.get(1).mouseClicked(0, 0, 0);
        assertEquals("text \"1/2\" at 138,3", draw(widgets).get(12));
        // Turning back from page 1 wraps around to the last page.
        arrows.get(0).mouseClicked(0, 0, 0);
        assertEquals("text \"2/2\" at 138,3", draw(widgets).get(12));
    }

    @Test
    void structureEntryShowsTheStructure() {
        EmiStructureStack stack = new EmiStructureStack(VILLAGE);
        assertEquals("Plains Village", stack.getName().getString());
        // Unlike the panel tooltip, the entry's tooltip keeps the placement line break, lists
        // every detail including Generation, and ends with the structure id.
        assertEquals(List.of("Plains Village", "Source: Minecraft", "Dimension: Overworld", "Placement: Random spread\nSpacing 34",
                "Biomes: Plains", "Generation: Surface", "minecraft:village_plains"), stack.getTooltipText().stream().map(Component::getString).toList());
        GuiGraphics draw = new GuiGraphics();
        stack.render(draw, 3, 4, 0, 0);
        assertEquals(List.of("texture emi_structures:textures/gui/structure.png (0,0 16x16) at 3,4"), draw.drawn);
    }

    @Test
    void recipesListTheirMaterialsSoEmiFindsTheStructuresOfAnItem() {
        EmiRecipe recipe = new StructureInfoRecipe(VILLAGE);
        assertEquals(ITEMS, recipe.getOutputs().stream().map(stack -> stack.getId().getPath()).toList());
        // Inputs equal outputs, so EMI lists the structure both under an item's recipes and under
        // its uses.
        assertEquals(recipe.getOutputs(), recipe.getInputs());
        // A fresh stack of the torch equals the recipe's output, because stacks compare by item
        // and components.
        assertTrue(recipe.getOutputs().contains(EmiStack.of(TORCH)));
    }

    @Test
    void materialsKeepOneEntryPerItemAndDropAir() {
        StructureInfo pen = structure("minecraft:pen", "Pen", List.of("cobblestone", "unknown", "cobblestone", "oak_log"));
        StructureInfoRecipe recipe = new StructureInfoRecipe(pen);
        assertEquals(List.of("cobblestone", "oak_log"), recipe.getOutputs().stream().map(stack -> stack.getId().getPath()).toList());
        // At most eight materials fit one page, so there is no page indicator and there are no arrows.
        List<String> panel = draw(widgets(pen));
        assertFalse(panel.stream().anyMatch(line -> line.contains("buttons.png") || line.startsWith("text \"1/")));
        // With the page indicator and both arrows gone, index 14 is the first slot's quantity, 1,
        // which shows that the first cobblestone entry is the one kept.
        assertEquals("text \"1\" at 20,102", panel.get(14));
    }

    @Test
    void longTextIsCutOnThePanelAndWrappedInTheTooltip() {
        String name = "A Very Long Structure Name That Overflows";
        StructureInfo ruin = new StructureInfo(VILLAGE.id(), name, "Minecraft",
                List.of(new GenerationDetail("Biomes", "Plains, Meadow, Sunflower Plains, Snowy Plains, Savanna, Desert")), VILLAGE.materials());
        WidgetHolder widgets = widgets(ruin);
        // A value too wide for the panel is cut and ends in "..."; the full text appears in the
        // tooltip.
        assertEquals("text \"A Very Long Stru...\" at 22,2", draw(widgets).get(1));
        assertEquals(List.of(name), tooltip(widgets.widgets.get(2)));
        assertEquals("text \"Plains, Meadow, Sun...\" at 58,25", draw(widgets).get(4));
        // The tooltip wraps the long value onto a second line instead of cutting it.
        assertEquals(List.of("Biomes: Plains, Meadow, Sunflower Plains, Snowy", "Plains, Savanna, Desert"), tooltip(widgets.widgets.get(7)));
    }

    private static StructureInfo structure(String id, String name, List<String> items) {
        List<MaterialInfo> materials = new ArrayList<>();
        for (String item : items) {
            // Each quantity is the material's 1-based position, so the number in a slot shows
            // which material it holds: stone bricks, the eighth, shows 8.
            String quantity = Integer.toString(materials.size() + 1);
            materials.add(new MaterialInfo(ResourceLocation.fromNamespaceAndPath("minecraft", item), quantity, "Typical structure quantity: " + quantity + "."));
        }
        return new StructureInfo(ResourceLocation.tryParse(id), name, "Minecraft", List.of(
                new GenerationDetail("Dimension", "Overworld"),
                new GenerationDetail("Placement", "Random spread\nSpacing 34"),
                new GenerationDetail("Biomes", "Plains"),
                new GenerationDetail("Generation", "Surface")), materials);
    }

    private static WidgetHolder widgets(StructureInfo structure) {
        WidgetHolder widgets = new WidgetHolder();
        new StructureInfoRecipe(structure).addWidgets(widgets);
        return widgets;
    }

    private static List<String> draw(WidgetHolder widgets) {
        GuiGraphics draw = new GuiGraphics();
        // Renders every widget in list order with the mouse at (0, 0), and returns what the
        // GuiGraphics collected.
        widgets.widgets.forEach(widget -> widget.render(draw, 0, 0, 0));
        return draw.drawn;
    }

    private static List<String> tooltip(Widget widget) {
        return widget.getTooltip(0, 0).stream().map(line -> line.text().text()).toList();
    }
}
