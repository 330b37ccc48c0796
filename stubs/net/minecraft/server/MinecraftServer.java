// Stand-in of Minecraft 1.20.1's MinecraftServer (the game is not available here): one level and a tick count.
package net.minecraft.server;

import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Level level = new Level(false, this);
    private int tickCount;

    /** Host: one server tick. */
    public void tick() {
        tickCount++;
        level.tick();
    }

    public int m_129921_() {
        return tickCount;
    }
}
