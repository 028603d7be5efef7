/*
 * Does the loader's job so the mod can run outside a real launcher. load fixes the set of loaded
 * mods and bootstraps the game. It then scans every class in the mod's classpath root, constructs
 * the @Mod class, and registers client-side @EventBusSubscriber classes on the mod bus or the game
 * bus. Last, it fires the registry, payload and menu-screen events. The steps must run in that
 * order: subscribers have to be on their bus before the events they handle are posted.
 */
package com.ellato.forge.example;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The loader's part, on the client (which runs the single-player server): decides the loaded mods,
 * constructs the @Mod class with its mod bus, registers the @EventBusSubscriber classes on the bus
 * they name, then posts the registry, payload and menu screen events on the mod bus.
 */
public final class ModLoader {
    public static final String MOD_ID = "blighted_forge";

    /** Loads blighted_forge; companions are the other mods present (curios, dungeon_difficulty). */
    public static IEventBus load(String... companions) throws Exception {
        // The base mods are always present. Companion ids are merged into a set, so a repeated id
        // or a base id passed again is counted once.
        Set<String> loaded = new HashSet<>(List.of("minecraft", "neoforge", MOD_ID));
        loaded.addAll(List.of(companions));
        // This is set before any mod code is constructed, so ModList checks made in constructors
        // or handlers already see the companions.
        ModList.get().setLoaded(loaded);
        Bootstrap.bootStrap();

        // A bus built with the IModBusEvent marker type accepts only mod-bus events, as NeoForge's
        // own mod bus does.
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        // The scan is done once and used by both passes: first @Mod construction, then subscriber
        // registration.
        List<Class<?>> classes = scanModClasses();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            // Every class whose @Mod id matches gets its own new ModContainer, and all of them are
            // constructed before any subscriber is registered.
            if (mod != null && mod.value().equals(MOD_ID)) construct(c, modBus, new ModContainer(MOD_ID));
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            // A subscriber is skipped in three cases: it has no annotation, it names a different
            // mod (an empty modid counts as this mod), or it does not list the client dist.
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(MOD_ID))
                    || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            IEventBus bus = sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS;
            try {
                // register(Class) takes static handler methods. A rejected class is rethrown with
                // its name and target bus, so the failing subscriber is easy to find.
                bus.register(c);
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException("Can't register " + c.getName() + " on the " + sub.bus() + " bus", e);
            }
        }
        // Every built-in registry gets its own RegisterEvent, sent before the payload and screen
        // events, so items and menus exist by the time those handlers run.
        for (Registry<?> registry : BuiltInRegistries.all()) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        return modBus;
    }

    /** The constructor's parameters are filled by type: the mod bus, the container, the dist. */
    private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container) throws Exception {
        // The first public constructor is used. A class with no public constructor makes this
        // index throw.
        Constructor<?> ctor = modClass.getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = ctor.getParameterTypes()[i];
            // Parameters are filled by type. A constructor (IEventBus, ModContainer) gets the bus
            // and the container, and any other parameter type gets Dist.CLIENT.
            args[i] = type == IEventBus.class ? modBus : type == ModContainer.class ? container : Dist.CLIENT;
        }
        ctor.newInstance(args);
    }

    /** Every class beside the mod's META-INF/neoforge.mods.toml, loaded without running it. */
    private static List<Class<?>> scanModClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        ClassLoader cl = ModLoader.class.getClassLoader();
        // Two getParent calls go from META-INF/neoforge.mods.toml up to the classpath root that
        // contains META-INF. Path.of needs a URI from the default file system, so the resource
        // must be on a directory entry, not inside a jar.
        Path root = Path.of(cl.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            // Each path is made relative to the root, and the six characters of ".class" are
            // removed. For example, com/ellato/forge/Foo.class becomes com.ellato.forge.Foo.
            // Sorting makes the construction and registration order repeatable.
            names = files.map(root::relativize).map(Path::toString).filter(p -> p.endsWith(".class"))
                    .map(p -> p.substring(0, p.length() - 6).replace('/', '.')).sorted().toList();
        }
        List<Class<?>> classes = new ArrayList<>();
        // Passing false loads each class without running its static initializers. Scanning alone
        // therefore starts no registries or other side effects.
        for (String name : names) classes.add(Class.forName(name, false, cl));
        return classes;
    }

    private ModLoader() {}
}
