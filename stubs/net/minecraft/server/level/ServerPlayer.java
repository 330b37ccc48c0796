// Stand-in of Minecraft 1.20.1's ServerPlayer (the game is not available here): the player the server makes. It
// carries Better Combat's current attack, as that mod's mixin into players does.
package net.minecraft.server.level;

import net.bettercombat.api.AttackHand;
import net.bettercombat.api.EntityPlayer_BetterCombat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player implements EntityPlayer_BetterCombat {
    public AttackHand currentAttack;

    public ServerPlayer(Level level) {
        super(level);
    }

    @Override public AttackHand getCurrentAttack() {
        return currentAttack;
    }
}
