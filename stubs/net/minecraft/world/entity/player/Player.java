// Stand-in of Minecraft 1.20.1's Player (the game is not available here), written from the mod's calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level) {
        super(level, 0.6F, 1.8F, 1.62F);
    }
}
