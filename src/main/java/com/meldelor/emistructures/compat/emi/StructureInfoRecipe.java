/*
 * Builds the EMI page for one structure. The header holds the structure's stack, name and source
 * mod, followed by up to three generation details and a grid of material slots with quantities.
 * Materials are deduplicated by item and stripped of air at construction, and that one list feeds
 * the inputs, the outputs and the grid. The grid has at most eight slot widgets. When there are
 * more than eight materials, a shared PageManager shifts which material each slot shows, and page
 * buttons plus a page indicator are added. Text is trimmed to pixel widths with an ellipsis, and
 * the full text is shown in hover tooltips.
 */
package com.meldelor.emistructures.compat.emi;

import com.meldelor.emistructures.EmiStructures;
import com.meldelor.emistructures.data.GenerationDetail;
import com.meldelor.emistructures.data.MaterialInfo;
import com.meldelor.emistructures.data.StructureInfo;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Bounds;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.TextWidget;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

final class StructureInfoRecipe implements EmiRecipe {
    private static final int WIDTH = 190;
    private static final int HEIGHT = 142;
    /**
     * Detail values start at this x and get the remaining 132 of the 190 pixels.
     */
    private static final int DETAIL_VALUE_X = 58;
    private static final int COLUMNS = 4;
    /**
     * One page fills two rows of four slots.
     */
    private static final int PAGE_SIZE = 8;
    /**
     * Four cells of 47 pixels take 188 of the 190-pixel width.
     */
    private static final int CELL_WIDTH = 47;
    private final StructureInfo structure;
    private final EmiStructureStack structureStack;
    private final List<MaterialInfo> materials;
    private final List<EmiIngredient> inputs;
    private final List<EmiStack> outputs;

    StructureInfoRecipe(StructureInfo structure) {
        this.structure = structure;
        this.structureStack = new EmiStructureStack(structure);
        // Normalized first, so the inputs, the outputs and paging all index the same deduplicated
        // list.
        this.materials = normalizeMaterials(structure.materials());
        // Inputs and outputs both list every material's item. The explicit type argument makes the
        // same mapping produce a list of EmiIngredient.
        this.inputs = materials.stream().<EmiIngredient>map(StructureInfoRecipe::stack).toList();
        this.outputs = materials.stream().map(StructureInfoRecipe::stack).toList();
    }

    private static EmiStack stack(MaterialInfo material) {
        // The item is looked up by id. normalizeMaterials has already dropped ids that resolve to
        // air.
        return EmiStack.of(BuiltInRegistries.ITEM.get(material.itemId()));
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return EmiStructuresPlugin.STRUCTURE_GENERATION;
    }

    @Override
    public ResourceLocation getId() {
        // The structure id is nested under this mod's namespace. For example,
        // minecraft:village_plains gives emi_structures:/structure/minecraft/village_plains.
        return ResourceLocation.fromNamespaceAndPath(EmiStructures.MOD_ID, "/structure/" + structure.id().getNamespace() + "/" + structure.id().getPath());
    }

    @Override
    public List<EmiIngredient> getInputs() {
        return inputs;
    }

    @Override
    public List<EmiStack> getOutputs() {
        return outputs;
    }

    @Override
    public int getDisplayWidth() {
        return WIDTH;
    }

    @Override
    public int getDisplayHeight() {
        return HEIGHT;
    }

    @Override
    public boolean supportsRecipeTree() {
        return false;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        boolean paginated = materials.size() > PAGE_SIZE;
        // With paging, the name and source lines end at x=138 (22+116), where the page indicator
        // starts. Without paging they run to the full width (22+168=190).
        int nameWidth = paginated ? 116 : 168;
        // The structure stack sits at the top-left. drawBack(false) leaves out the slot
        // background.
        widgets.addSlot(structureStack, 0, 0).drawBack(false).recipeContext(this);
        widgets.addText(Component.literal(fitToWidth(structure.displayName(), nameWidth)), 22, 2, 0xFF404040, false);
        // The hover area covers the trimmed name line, so hovering it shows the untrimmed name.
        widgets.addTooltipText(List.of(Component.literal(structure.displayName())), 22, 2, nameWidth, 10);
        // The translated source text is resolved to a plain string so it can be measured and
        // trimmed.
        String source = Component.translatable("emi_structures.structure.source", structure.sourceMod()).getString();
        widgets.addText(Component.literal(fitToWidth(source, nameWidth)), 22, 12, 0xFF777777, false);
        widgets.addTooltipText(List.of(Component.literal(source)), 22, 12, nameWidth, 10);

        // The detail block starts below the two header lines at y=2 and y=12.
        int y = 25;
        // Shows at most three details, and only the lines that end above the materials header at a
        // fixed y=70. Each detail moves y down by 10 for every line it shows.
        for (int index = 0; index < Math.min(3, structure.generationDetails().size()) && y + 10 <= 70; index++) {
            GenerationDetail detail = structure.generationDetails().get(index);
            // A limit of -1 keeps trailing empty strings, so a value ending in a newline counts
            // one more, empty line.
            String[] lines = detail.value().split("\\n", -1);
            // This caps the lines to the space left above y=70. For example, at y=45 only
            // (70-45)/10 = 2 lines fit, and any further lines are cut from the display.
            int shown = Math.min(lines.length, (70 - y) / 10);
            // The label is drawn only once, level with the first value line.
            widgets.addText(Component.literal(detail.label()), 0, y, 0xFF777777, false);
            for (int line = 0; line < shown; line++) {
                widgets.addText(Component.literal(fitToWidth(lines[line], WIDTH - DETAIL_VALUE_X)), DETAIL_VALUE_X, y + line * 10, 0xFF404040, false);
            }
            // The hover area covers every shown line. The tooltip text joins the lines with spaces
            // and re-wraps them.
            widgets.addTooltipText(
                    wrapTooltip(detail.label(), detail.value().replace('\n', ' ')),
                    DETAIL_VALUE_X,
                    y,
                    WIDTH - DETAIL_VALUE_X,
                    shown * 10
            );
            y += shown * 10;
        }

        // The header row sits at the fixed y=70. The estimated-range text is right-aligned to
        // x=WIDTH.
        widgets.addText(Component.translatable("emi_structures.materials"), 0, 70, 0xFF404040, false);
        widgets.addText(Component.translatable("emi_structures.estimated_range"), WIDTH, 70, 0xFF777777, false).horizontalAlign(TextWidget.Alignment.END);
        // One PageManager per addWidgets call is shared by the indicator, the buttons and every
        // slot, so all of them read the same current page.
        PageManager manager = new PageManager();
        if (paginated) {
            widgets.add(new PageIndicator(manager, 138, 3));
            // The previous and next buttons are always enabled, and scrolling wraps around in both
            // directions.
            widgets.addButton(162, 2, 12, 12, 0, 0, () -> true, (mouseX, mouseY, button) -> manager.scroll(-1));
            widgets.addButton(176, 2, 12, 12, 12, 0, () -> true, (mouseX, mouseY, button) -> manager.scroll(1));
        }
        // At most eight slots are created, once. On later pages, a slot whose index runs past the
        // list shows nothing.
        for (int offset = 0; offset < Math.min(PAGE_SIZE, materials.size()); offset++) {
            // Example: offset 5 is column 1, row 1, so the cell starts at x=47, the slot sits at
            // x=61, y=112, and its quantity is centred at x=70.
            int cellX = (offset % COLUMNS) * CELL_WIDTH;
            int slotX = cellX + 14;
            int slotY = 82 + (offset / COLUMNS) * 30;
            widgets.add(new PageMaterialSlot(manager, offset, slotX, slotY, cellX + 23));
        }
    }

    // Keeps the first entry per item and drops ids that resolve to air.
    private static List<MaterialInfo> normalizeMaterials(List<MaterialInfo> materials) {
        // LinkedHashMap keeps materials in their first-seen order while putIfAbsent keeps the
        // earlier duplicate.
        LinkedHashMap<Item, MaterialInfo> byItem = new LinkedHashMap<>();
        for (MaterialInfo material : materials) {
            Item item = BuiltInRegistries.ITEM.get(material.itemId());
            if (item != Items.AIR) {
                byItem.putIfAbsent(item, material);
            }
        }
        return List.copyOf(byItem.values());
    }

    private static String fitToWidth(String value, int width) {
        Font font = Minecraft.getInstance().font;
        if (font.width(value) <= width) {
            return value;
        }
        String ellipsis = "...";
        // The text is cut to the width minus the ellipsis width, clamped at zero, and then the
        // ellipsis is appended.
        return font.plainSubstrByWidth(value, Math.max(0, width - font.width(ellipsis))) + ellipsis;
    }

    // Breaks the text into lines of at most 52 characters, preferring to split at spaces.
    private static List<Component> wrapTooltip(String label, String value) {
        List<Component> lines = new ArrayList<>();
        String remaining = label + ": " + value;
        int maxLength = 52;
        while (remaining.length() > maxLength) {
            // This finds the last space at or before index 52. If the result is 0 or -1, there is
            // no usable space, so the line is cut hard at 52 characters.
            int split = remaining.lastIndexOf(' ', maxLength);
            if (split <= 0) {
                split = maxLength;
            }
            lines.add(Component.literal(remaining.substring(0, split)));
            // Leading spaces are stripped so the next line does not begin with the space it was
            // split at.
            remaining = remaining.substring(split).stripLeading();
        }
        if (!remaining.isEmpty()) {
            lines.add(Component.literal(remaining));
        }
        return lines;
    }

    private final class PageManager {
        private int currentPage;

        private int pageCount() {
            // Ceiling division with a minimum of one page. For example, 9 materials give 2 pages,
            // and 0 materials give 1.
            return Math.max(1, (materials.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        }

        private void scroll(int delta) {
            // floorMod wraps the page number. Going back from page 0 of 2 gives page 1.
            currentPage = Math.floorMod(currentPage + delta, pageCount());
        }

        private MaterialInfo get(int offset) {
            int index = currentPage * PAGE_SIZE + offset;
            // null marks an empty cell. For example, on page 2 of 9 materials, offset 0 shows
            // index 8 and offsets 1 to 7 are null.
            return index < materials.size() ? materials.get(index) : null;
        }
    }

    private final class PageMaterialSlot extends SlotWidget {
        private final PageManager manager;
        private final int offset;
        private final int textCenterX;

        private PageMaterialSlot(PageManager manager, int offset, int x, int y, int textCenterX) {
            // The slot starts empty. getStack supplies the material of the current page each time
            // it is asked.
            super(EmiStack.EMPTY, x, y);
            this.manager = manager;
            this.offset = offset;
            this.textCenterX = textCenterX;
        }

        @Override
        public EmiIngredient getStack() {
            MaterialInfo material = manager.get(offset);
            // The stack is rebuilt on each call, so it follows page changes without any refresh.
            return material == null ? EmiStack.EMPTY : stack(material);
        }

        @Override
        public EmiRecipe getRecipe() {
            // Ties each slot back to this recipe for EMI's recipe lookups.
            return StructureInfoRecipe.this;
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
            MaterialInfo material = manager.get(offset);
            if (material == null) {
                // Empty cells draw neither the slot background nor a quantity.
                return;
            }
            super.render(graphics, mouseX, mouseY, delta);
            Font font = Minecraft.getInstance().font;
            // The quantity string is centred horizontally on textCenterX, 20 pixels below the top
            // of the slot.
            graphics.drawString(
                    font,
                    material.quantity(),
                    textCenterX - font.width(material.quantity()) / 2,
                    this.y + 20,
                    0xFF404040,
                    false
            );
        }

        @Override
        public List<ClientTooltipComponent> getTooltip(int mouseX, int mouseY) {
            MaterialInfo material = manager.get(offset);
            if (material == null) {
                return List.of();
            }
            // The base slot tooltip is copied into a mutable list so the material's explanation
            // can be appended as its last line.
            List<ClientTooltipComponent> tooltip = new ArrayList<>(super.getTooltip(mouseX, mouseY));
            tooltip.add(ClientTooltipComponent.create(Component.literal(material.explanation()).getVisualOrderText()));
            return tooltip;
        }
    }

    private final class PageIndicator extends Widget {
        private final PageManager manager;
        private final Bounds bounds;

        private PageIndicator(PageManager manager, int x, int y) {
            this.manager = manager;
            this.bounds = new Bounds(x, y, 24, 10);
        }

        @Override
        public Bounds getBounds() {
            return bounds;
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
            // Shows a one-based page number over the total, for example 1/2.
            String value = (manager.currentPage + 1) + "/" + manager.pageCount();
            graphics.drawString(Minecraft.getInstance().font, value, bounds.x(), bounds.y(), 0xFF777777, false);
        }
    }
}
