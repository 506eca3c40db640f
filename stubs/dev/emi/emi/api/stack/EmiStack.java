// Stand-in for EMI's stack: one entry of EMI's index, equal to another with the same key and components; of(item) gives an item's entry.
package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public abstract class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = of(Items.AIR);

    public static EmiStack of(Item item) {
        return new ItemEmiStack(item);
    }

    public abstract EmiStack copy();

    public abstract DataComponentPatch getComponentChanges();

    public abstract Object getKey();

    public abstract ResourceLocation getId();

    public abstract List<Component> getTooltipText();

    public abstract Component getName();

    @Override
    public boolean equals(Object other) {
        return other instanceof EmiStack stack && getKey().equals(stack.getKey()) && getComponentChanges().equals(stack.getComponentChanges());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    private static final class ItemEmiStack extends EmiStack {
        private final Item item;

        private ItemEmiStack(Item item) {
            this.item = item;
        }

        @Override
        public EmiStack copy() {
            return new ItemEmiStack(item);
        }

        @Override
        public boolean isEmpty() {
            return item == Items.AIR;
        }

        @Override
        public DataComponentPatch getComponentChanges() {
            return DataComponentPatch.EMPTY;
        }

        @Override
        public Object getKey() {
            return item;
        }

        @Override
        public ResourceLocation getId() {
            return BuiltInRegistries.ITEM.getKey(item);
        }

        @Override
        public List<Component> getTooltipText() {
            // Gives only the name here, whereas EMI builds an item stack's tooltip from the item's
            // own tooltip lines.
            return List.of(getName());
        }

        @Override
        public List<ClientTooltipComponent> getTooltip() {
            return List.of(ClientTooltipComponent.create(getName().getVisualOrderText()));
        }

        @Override
        public Component getName() {
            // Uses the registry id as the name here, whereas EMI's item stacks use the item's
            // display name.
            return Component.literal(getId().toString());
        }

        @Override
        public void render(GuiGraphics draw, int x, int y, float delta, int flags) {
            draw.renderItem(new ItemStack(item), x, y);
        }
    }
}
