// Stand-in for Minecraft's list pool element: every element of the list is placed together.
package net.minecraft.world.level.levelgen.structure.pools;

import com.meldelor.emistructures.mixin.ListPoolElementAccessor;

import java.util.List;

public class ListPoolElement extends StructurePoolElement implements ListPoolElementAccessor {
    private final List<StructurePoolElement> elements;

    public ListPoolElement(List<StructurePoolElement> elements) {
        this.elements = elements;
    }

    @Override
    public List<StructurePoolElement> emiStructures$getElements() {
        return elements;
    }
}
