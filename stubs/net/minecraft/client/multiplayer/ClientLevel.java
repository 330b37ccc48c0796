// Stand-in of Minecraft 1.20.1's ClientLevel (the game is not available here): the entities the client tracks.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Map<Integer, Entity> entities = new HashMap<>();

    public ClientLevel() {
        super(true, null);
    }

    /** Host: the client starts tracking the entity. */
    public void track(Entity entity) {
        entities.put(entity.m_19879_(), entity);
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double vx, double vy, double vz) {
        Minecraft.m_91087_().f_91061_.create(options, this, x, y, z, vx, vy, vz);
    }
}
