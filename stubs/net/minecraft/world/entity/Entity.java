// Stand-in of Minecraft 1.20.1's Entity (the game is not available here), written from the mod's calls; the
// host moves it by its public fields.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    public final float width, height, eyeHeight;
    public Vec3 pos = Vec3.f_82478_, oldPos = Vec3.f_82478_;
    public float yRot, xRot;
    /**
     * onGround starts true here, whereas a new entity in the game reports false until a move lands
     * it.
     */
    public boolean removed, onGround = true, inWater, passenger;
    public float f_19789_;

    public Entity(Level level, float width, float height, float eyeHeight) {
        this.level = level;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    /** Host: places the entity, as on spawn. */
    public void moveTo(double x, double y, double z) {
        pos = oldPos = new Vec3(x, y, z);
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public MinecraftServer m_20194_() {
        return level.server;
    }

    public Vec3 m_146892_() {
        return pos.m_82520_(0, eyeHeight, 0);
    }

    public Vec3 m_20154_() {
        return Vec3.m_82498_(xRot, yRot);
    }

    public AABB m_20191_() {
        return new AABB(pos.f_82479_ - width / 2, pos.f_82480_, pos.f_82481_ - width / 2,
                pos.f_82479_ + width / 2, pos.f_82480_ + height, pos.f_82481_ + width / 2);
    }

    public double m_20185_() {
        return pos.f_82479_;
    }

    public double m_20186_() {
        return pos.f_82480_;
    }

    public double m_20189_() {
        return pos.f_82481_;
    }

    public float m_20205_() {
        return width;
    }

    public float m_20206_() {
        return height;
    }

    public Vec3 m_20182_() {
        return pos;
    }

    public Vec3 m_20318_(float partialTick) {
        return oldPos.m_82549_(pos.m_82546_(oldPos).m_82490_(partialTick));
    }

    public boolean m_213877_() {
        return removed;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20069_() {
        return inWater;
    }

    public boolean m_20159_() {
        return passenger;
    }
}
