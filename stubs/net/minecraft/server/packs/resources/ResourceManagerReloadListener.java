// Stand-in of Minecraft 1.20.1's ResourceManagerReloadListener (the game is not available here).
package net.minecraft.server.packs.resources;

@FunctionalInterface
public interface ResourceManagerReloadListener {
    void m_6213_(ResourceManager manager);
}
