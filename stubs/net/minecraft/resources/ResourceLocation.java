// Stand-in for Minecraft's namespaced id, "namespace:path".
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** Throws when a character is not allowed. */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        ResourceLocation id = tryParse(namespace + ":" + path);
        if (id == null) {
            throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
        }
        return id;
    }

    /** Reads "namespace:path", or a bare path in "minecraft"; null when a character is not allowed. */
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        // ":x" gives null here; Minecraft reads it as minecraft:x.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new ResourceLocation(namespace, path) : null;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
