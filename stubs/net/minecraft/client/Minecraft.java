// Stand-in for Minecraft's client (Minecraft): a plain headless client of the single-player server.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The client: its screen, level, player, font and sounds; draws its screen on request. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public ClientLevel level;
    public LocalPlayer player;
    public final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private MinecraftServer singleplayerServer;
    /** Host: the GUI-scaled window size. */
    public int guiWidth = 480, guiHeight = 270;
    /** Host: whether a shift key is held. */
    public boolean shiftKeyDown;
    /** Host: the chat lines received. */
    public final List<Component> chat = new ArrayList<>();

    public static Minecraft getInstance() { return INSTANCE; }

    public SoundManager getSoundManager() { return soundManager; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /** Host: this client's player as the single-player server has it. */
    public ServerPlayer singleplayerPlayer() {
        return singleplayerServer.getPlayerList().getPlayers().get(0);
    }

    /** Host: joins the server's level with a new player; returns the server's side of it. */
    public ServerPlayer joinSingleplayer(MinecraftServer server) {
        singleplayerServer = server;
        level = new ClientLevel(server.registryAccess());
        player = new LocalPlayer(level);
        ServerPlayer serverPlayer = new ServerPlayer(server, server.overworld());
        server.getPlayerList().placeNewPlayer(serverPlayer);
        return serverPlayer;
    }

    public void setScreen(Screen next) {
        // setScreen(null) leaves no screen and no ScreenEvent is posted; Minecraft opens the title
        // screen when no level is loaded, or the death screen for a dead player, and NeoForge
        // posts ScreenEvent.Opening and Closing.
        Screen old = screen;
        screen = next;
        if (old != null && old != next) old.removed();
        if (next != null) next.init(this, guiWidth, guiHeight);
    }

    /** Host: one client tick. */
    public void tick() {
        if (level != null) level.tickTime();
        if (screen != null) screen.tick();
    }

    /**
     * Host: draws the screen, at the given pixels per GUI unit, with the mouse at (mouseX, mouseY);
     * the graphics hold the image and the text drawn.
     */
    public GuiGraphics render(int scale, int mouseX, int mouseY, float partialTick) {
        BufferedImage image = new BufferedImage(guiWidth * scale, guiHeight * scale, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        g.fill(0, 0, image.getWidth(), image.getHeight(), 0xFF202020);
        g.pose().scale(scale, scale, 1);
        if (screen != null) screen.render(g, mouseX, mouseY, partialTick);
        return g;
    }
}
