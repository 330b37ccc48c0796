// Stand-in of Minecraft 1.20.1's ResourceLocation (the game is not available here), written from the mod's calls.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** Host: parses "namespace:path", "minecraft" when no namespace is given. */
    public ResourceLocation(String id) {
        this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    public String m_135815_() {
        return path;
    }

    @Override public String toString() {
        return namespace + ":" + path;
    }
}
