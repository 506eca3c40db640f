// Stand-in for Minecraft's server: its registries, template manager and levels.
package net.minecraft.server;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public record MinecraftServer(RegistryAccess registryAccess, StructureTemplateManager getStructureManager, List<ServerLevel> levels) {
    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public ServerLevel overworld() {
        // With no overworld in the list this throws, where the game returns null.
        return levels.stream().filter(level -> level.dimension().equals(Level.OVERWORLD)).findFirst().orElseThrow();
    }
}
