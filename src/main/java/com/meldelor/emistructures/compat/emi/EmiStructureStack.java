/*
 * Wraps one structure record as an EMI stack so that a structure can sit in recipe slots and show
 * a tooltip like an item does. It carries no item and no components. It never reports itself
 * empty, and both its key and its id are the structure id. The tooltip is built from the
 * structure's name, source mod, generation details and id. Rendering draws a fixed 16x16 icon at
 * the slot position.
 */
package com.meldelor.emistructures.compat.emi;

import com.meldelor.emistructures.EmiStructures;
import com.meldelor.emistructures.data.StructureInfo;

import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

final class EmiStructureStack extends EmiStack {
    /**
     * The whole 16x16 texture is drawn at 16x16. The plugin's category icon is built from the same
     * texture path.
     */
    private static final EmiTexture ICON = new EmiTexture(ResourceLocation.fromNamespaceAndPath(EmiStructures.MOD_ID, "textures/gui/structure.png"), 0, 0, 16, 16, 16, 16, 16, 16);
    private final StructureInfo structure;

    EmiStructureStack(StructureInfo structure) {
        this.structure = structure;
    }

    StructureInfo structure() {
        return structure;
    }

    @Override
    public EmiStack copy() {
        // The copy wraps the same structure record. This class only reads the record.
        return new EmiStructureStack(structure);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public DataComponentPatch getComponentChanges() {
        return DataComponentPatch.EMPTY;
    }

    @Override
    public Object getKey() {
        // The key is the structure id alone, so two stacks wrapping records with the same id give
        // equal keys.
        return structure.id();
    }

    @Override
    public ResourceLocation getId() {
        return structure.id();
    }

    @Override
    public List<Component> getTooltipText() {
        List<Component> tooltip = new ArrayList<>();
        // The order is name, source mod, one "label: value" line per generation detail, then the
        // raw id.
        tooltip.add(getName());
        tooltip.add(Component.translatable("emi_structures.structure.source", structure.sourceMod()));
        structure.generationDetails().forEach(detail -> tooltip.add(Component.literal(detail.label() + ": " + detail.value())));
        tooltip.add(Component.literal(structure.id().toString()));
        return List.copyOf(tooltip);
    }

    @Override
    public List<ClientTooltipComponent> getTooltip() {
        // Each text line becomes exactly one client tooltip component, in the same order.
        return getTooltipText().stream()
                .map(Component::getVisualOrderText)
                .map(ClientTooltipComponent::create)
                .toList();
    }

    @Override
    public Component getName() {
        return Component.literal(structure.displayName());
    }

    @Override
    public void render(GuiGraphics draw, int x, int y, float delta, int flags) {
        ICON.render(draw, x, y, delta);
    }
}
