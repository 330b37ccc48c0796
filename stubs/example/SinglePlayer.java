// Part of the host stand-in (the game is not available here): the rest of the host's part in a single-player
// world, server and client in one process. A player with an iron sword hits a zombie through the game's hurt path;
// after each hit the client ticks and draws, and this prints what it drew.
package example;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public final class SinglePlayer {
    private SinglePlayer() {
    }

    public static void main(String[] args) throws Exception {
        Minecraft client = ModLoader.load(Dist.CLIENT, Path.of("run"));
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server.level);
        player.mainHand = ItemStack.of("iron_sword");
        LivingEntity zombie = new LivingEntity(server.level, 0.6F, 1.95F, 1.74F);
        zombie.moveTo(0, 0, 2);
        client.f_91073_ = new ClientLevel();
        client.f_91073_.track(player);
        client.f_91073_.track(zombie);
        client.f_91074_ = player;
        for (int hit = 1; hit <= 4; hit++) {
            zombie.m_6469_(new DamageSource(player), 6F);
            client.tick();
            int vertices = client.render(0.5F).vertices.size();
            Map<String, Integer> kinds = new TreeMap<>();
            for (Particle particle : client.f_91061_.particles) {
                String kind = particle instanceof net.minecraft.client.particle.ParticleEngine.Plain plain
                        ? plain.toString() : particle.getClass().getSimpleName();
                kinds.merge(kind, 1, Integer::sum);
            }
            System.out.printf("hit %d: %s, %d vertices drawn%n", hit, kinds, vertices);
            for (int tick = 0; tick < 12; tick++) {
                server.tick();
                client.tick();
            }
        }
    }
}
