// Stand-in of Minecraft 1.20.1's Level (the game is not available here), written from the mod's calls. Its
// floor is flat, at y 0.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;

public class Level {
    public final boolean f_46443_;
    /** Null on the client side. */
    public final MinecraftServer server;
    private final RandomSource random = RandomSource.create(0);
    private long gameTime;

    public Level(boolean clientSide, MinecraftServer server) {
        this.f_46443_ = clientSide;
        this.server = server;
    }

    /** Host: one game tick. */
    public void tick() {
        gameTime++;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public RandomSource m_213780_() {
        return random;
    }
}
