// Part of the host stand-in (Forge is not available here): it does Forge's part in loading a mod. It finds the
// @Mod and @Mod.EventBusSubscriber classes in every class-path root holding META-INF/mods.toml, constructs the mod,
// subscribes each class to its bus for this side, registers, loads the configs and runs common setup; on the
// client it then registers particle providers and reload listeners and reloads the resources.
package net.minecraftforge.fml;

import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraft.server.packs.resources.ClassPathResourceManager;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    /** The optional mods whose stand-ins are in stubs/: this host runs with them installed. */
    private static final Set<String> STAND_IN_MODS = Set.of("bettercombat", "bettercombatadditions");
    private static Path configDir;

    private ModLoader() {
    }

    /** Loads every mod on the class path as this side; on the client, returns the game client. */
    public static Minecraft load(Dist dist, Path gameDir) throws Exception {
        FMLEnvironment.dist = dist;
        configDir = Files.createDirectories(gameDir.resolve("config"));
        ModList.get().ids.addAll(STAND_IN_MODS);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = scan();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(dist))
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        modBus.post(new RegisterEvent(ForgeRegistries.PARTICLE_TYPES));
        for (ModConfig config : ModLoadingContext.get().configs)
            if (dist == Dist.CLIENT || config.getType() != ModConfig.Type.CLIENT) loadConfig(config, false);
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        if (dist != Dist.CLIENT) return null;
        Minecraft client = new Minecraft();
        modBus.post(new RegisterParticleProvidersEvent(client.f_91061_));
        RegisterClientReloadListenersEvent listeners = new RegisterClientReloadListenersEvent();
        modBus.post(listeners);
        client.reloadListeners.addAll(listeners.listeners);
        client.reloadResources();
        return client;
    }

    /** Reads the config's file and tells the mod bus, as on load or when the file changed. */
    public static void loadConfig(ModConfig config, boolean reloading) {
        config.getSpec().load(configDir.resolve(config.getFileName()));
        FMLJavaModLoadingContext.get().getModEventBus()
                .post(reloading ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
    }

    /** Constructs each @Mod class named in its root's mods.toml, and returns every class of those roots. */
    private static List<Class<?>> scan() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Config toml;
            try (var reader = url.openStream()) {
                toml = new TomlParser().parse(reader);
            }
            List<String> modIds = toml.<List<Config>>get("mods").stream().map(mod -> mod.<String>get("modId")).toList();
            Path root = ClassPathResourceManager.root(URI.create(url.toURI().toString().replace("META-INF/mods.toml", "")));
            List<Class<?>> found = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.class$", "");
                    found.add(Class.forName(name, false, loader));
                }
            }
            classes.addAll(found);
            for (Class<?> type : found) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null) continue;
                if (!modIds.contains(mod.value())) throw new IllegalStateException("@Mod " + mod.value() + " is not in " + url);
                ModList.get().ids.add(mod.value());
                ModLoadingContext.get().modId = mod.value();
                type.getConstructor().newInstance();
            }
        }
        return classes;
    }
}
