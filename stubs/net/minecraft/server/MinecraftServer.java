// Stand-in for Minecraft's MinecraftServer: a plain single-player server that runs the mod's hooks.
package net.minecraft.server;

import java.util.Collections;

import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** One level, its players, its commands and the data it reloads; ticks on request. */
public class MinecraftServer {
    private static final ResourceManager CLASSPATH_DATA = id -> Collections.list(MinecraftServer.class.getClassLoader()
            .getResources("data/" + id.getNamespace() + "/" + id.getPath()));

    private final PlayerList playerList = new PlayerList();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final ServerLevel level;
    private final Commands commands = new Commands();
    private final LootModifierManager lootModifierManager = new LootModifierManager();

    public MinecraftServer() {
        registryAccess.add(new Registry<>(Registries.STRUCTURE));
        level = new ServerLevel(this, registryAccess);
    }

    public PlayerList getPlayerList() { return playerList; }

    /** Host: the server's one level. */
    public ServerLevel overworld() { return level; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public Commands getCommands() { return commands; }

    public LootModifierManager getLootModifierManager() { return lootModifierManager; }

    /** Host: loads the data and registers the commands, as a starting server does. */
    public void start() {
        reloadResources();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** Host: what /reload does: every reload listener reads the data again. */
    public void reloadResources() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        event.addListener(lootModifierManager);
        NeoForge.EVENT_BUS.post(event);
        // Here each listener reloads in turn, on the calling thread. Minecraft's listeners prepare
        // in the background and then apply together.
        for (PreparableReloadListener listener : event.getListeners()) listener.reload(CLASSPATH_DATA);
    }

    /** Host: one server tick: the level and its players, then ServerTickEvent.Post. */
    public void tickServer() {
        level.tickTime();
        for (ServerPlayer player : playerList.getPlayers()) player.tick();
        // Only ServerTickEvent.Post is posted here. NeoForge also posts ServerTickEvent.Pre before
        // the server's tick.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
