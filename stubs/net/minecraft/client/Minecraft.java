// Stand-in of Minecraft 1.20.1's client (the game is not available here), written from the mod's calls. It
// ticks and draws as the game loop would: no window, the vertices are recorded.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.BufferBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_;
    public Player f_91074_;
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public final List<ResourceManagerReloadListener> reloadListeners = new ArrayList<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 400, 240);
    }

    /** Host: a client resource reload. */
    public void reloadResources() {
        reloadListeners.forEach(listener -> listener.m_6213_(new ClassPathResourceManager()));
    }

    /** Host: one client tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        f_91061_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Host: one frame. The camera follows the player, the angles go through Forge, and particles draw. */
    public BufferBuilder render(float partialTick) {
        Camera camera = f_91063_.m_109153_();
        camera.setup(f_91074_.m_146892_(), f_91074_.yRot, f_91074_.xRot, 0F);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(partialTick,
                camera.yaw, camera.pitch, camera.roll);
        MinecraftForge.EVENT_BUS.post(angles);
        camera.setup(camera.m_90583_(), angles.getYaw(), angles.getPitch(), angles.getRoll());
        return f_91061_.render(camera, partialTick);
    }
}
