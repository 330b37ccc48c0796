// Stand-in of Minecraft 1.20.1's DamageSource (the game is not available here), written from the mod's calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity direct) {
    public Entity m_7640_() {
        return direct;
    }
}
