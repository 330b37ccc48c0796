// Stand-in of Minecraft 1.20.1's Position (the game is not available here), written from the mod's calls.
package net.minecraft.core;

public interface Position {
    double m_7096_();

    double m_7098_();

    double m_7094_();
}
