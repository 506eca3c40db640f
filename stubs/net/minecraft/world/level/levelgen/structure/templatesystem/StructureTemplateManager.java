// Stand-in for Minecraft's template manager: templates by id, a new empty one for an id not stored yet.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new ConcurrentHashMap<>();

    public StructureTemplate getOrCreate(ResourceLocation id) {
        // Nothing is loaded here, so an id not stored gets an empty template, while the game first
        // tries to load it.
        return templates.computeIfAbsent(id, ignored -> new StructureTemplate());
    }
}
