package com.wellevo.slashh;

import com.wellevo.slashh.network.SlashEffectPacket;
import com.wellevo.slashh.network.SlashNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/** The mod as the stand-in loader loads it, once per test JVM, in a single-player world. */
public final class Host {
    public static final Path DIR;
    public static final Minecraft CLIENT;
    public static final MinecraftServer SERVER = new MinecraftServer();

    static {
        try {
            DIR = Files.createTempDirectory("slashh");
            CLIENT = ModLoader.load(Dist.CLIENT, DIR);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        CLIENT.f_91073_ = new ClientLevel();
    }

    private Host() {
    }

    /** A player at the origin looking along +z, holding the item; the first one made is the local player. */
    public static ServerPlayer player(String item) {
        ServerPlayer player = new ServerPlayer(SERVER.level);
        player.mainHand = ItemStack.of(item);
        CLIENT.f_91073_.track(player);
        if (CLIENT.f_91074_ == null) CLIENT.f_91074_ = player;
        return player;
    }

    /** A zombie two blocks in front of the origin. */
    public static LivingEntity zombie() {
        LivingEntity zombie = new LivingEntity(SERVER.level, 0.6F, 1.95F, 1.74F);
        zombie.moveTo(0, 0, 2);
        CLIENT.f_91073_.track(zombie);
        return zombie;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            SERVER.tick();
            CLIENT.tick();
        }
    }

    /** The slashes the client received since the last call. */
    public static List<SlashEffectPacket> slashes() {
        List<SlashEffectPacket> slashes = SlashNetwork.CHANNEL.received.stream()
                .filter(SlashEffectPacket.class::isInstance).map(SlashEffectPacket.class::cast).toList();
        SlashNetwork.CHANNEL.received.clear();
        return slashes;
    }

    /** The slash a hit through the game's hurt path sent, or null. */
    public static SlashEffectPacket hit(ServerPlayer player, LivingEntity target, float damage) {
        slashes();
        target.m_6469_(new DamageSource(player), damage);
        List<SlashEffectPacket> sent = slashes();
        return sent.isEmpty() ? null : sent.get(0);
    }

    public static <T extends Particle> List<T> particles(Class<T> kind) {
        return CLIENT.f_91061_.particles.stream().filter(kind::isInstance).map(kind::cast).toList();
    }

    /** The mod's config of this type, as registered with the loader. */
    public static ModConfig config(ModConfig.Type type) {
        return ModLoadingContext.get().configs.stream().filter(config -> config.getType() == type).findFirst().orElseThrow();
    }

    /** Changes a client setting as the settings screen does. */
    public static <T> void set(ForgeConfigSpec.ConfigValue<T> value, T to) {
        value.set(to);
        SlashClientConfig.bake();
    }
}
