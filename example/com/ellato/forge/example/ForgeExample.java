/*
 * Runs one complete forge the way a player would, to show the mod working end to end. startGame
 * loads the mod through ModLoader, starts a server and joins it. main then builds an anvil and a
 * hotbar, opens the forge by using the anvil while sneaking, and moves the sword and one essence
 * with clickSlot. It presses the Forge button with clickPanel, advances time with tick, and prints
 * the result payload, the forged data and the tooltip. clickSlot, clickPanel and saveScreen all
 * cast Minecraft's current screen, so they work only while a container screen is open.
 */
package com.ellato.forge.example;

import com.ellato.forge.item.Essence;
import com.ellato.forge.logic.ForgeLogic;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.net.ForgeResultPayload;
import com.ellato.forge.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;

/** Loads the mod as the loader does, starts the game, and plays one forge as a player would. */
public final class ForgeExample {
    /** The forge screen's Forge button, from the panel's top-left. */
    public static final int FORGE_BUTTON_X = 128, FORGE_BUTTON_Y = 150;
    /** The menu slots of the first two hotbar slots. */
    public static final int HOTBAR_0 = ForgeMenu.INPUTS + 27, HOTBAR_1 = HOTBAR_0 + 1;

    public static void main(String[] args) throws Exception {
        ServerPlayer player = startGame();
        MinecraftServer server = player.server;
        Minecraft mc = Minecraft.getInstance();
        // Printed before anything is forged, because loading the mod already wrote the config
        // files there.
        System.out.println("Config written to " + FMLPaths.CONFIGDIR.get().resolve("blighted_forge"));

        BlockPos anvil = new BlockPos(0, 64, 0);
        server.overworld().setBlockAndUpdate(anvil, Blocks.ANVIL.defaultBlockState());
        player.setPos(0.5, 64, 2.5);
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        player.getInventory().setItem(1, new ItemStack(ModItems.ESSENCES.get(Essence.COMMON).get(), 4));

        // Sneak is held only for this one use, so the anvil sees a sneaking player; the next line
        // prints which screen that opened.
        player.setShiftKeyDown(true);
        player.useBlock(anvil, InteractionHand.MAIN_HAND);
        player.setShiftKeyDown(false);
        System.out.println("Screen open: " + mc.screen.getClass().getSimpleName() + " \"" + mc.screen.getTitle().getString() + "\"");

        clickSlot(HOTBAR_0, 0);          // pick up the sword
        clickSlot(ForgeMenu.ITEM, 0);    // put it on the pedestal
        clickSlot(HOTBAR_1, 0);          // pick up the essences
        clickSlot(ForgeMenu.ESSENCE, 1); // put one in
        clickSlot(HOTBAR_1, 0);          // put the rest back
        // The mouse is at (190, 112) from the panel's corner, so the shot captures whatever
        // appears on hover at that spot.
        saveScreen("forge-idle", 190, 112); // pointing at the chance, for its breakdown
        clickPanel(FORGE_BUTTON_X, FORGE_BUTTON_Y);
        // The default forgeTicks is 60 (ConfigTest reads it from forge.json). So 30 ticks is
        // partway through a forge, and 30 + 50 = 80 ticks is past the end.
        tick(server, 30);
        saveScreen("forge-mid", 0, 0);
        tick(server, 50);

        ForgeResultPayload result = null;
        // The loop keeps the last ForgeResultPayload the client received. If none arrived, result
        // stays null and "null" is printed.
        for (Object p : PacketDistributor.CLIENT_RECEIVED) if (p instanceof ForgeResultPayload r) result = r;
        System.out.println("Result on the client: " + result);
        // This cast assumes the forge menu is still open after the forge. The item is read from
        // the menu's pedestal, not from the inventory.
        ItemStack sword = ((ForgeMenu) player.containerMenu).item();
        System.out.println("Forged sword: " + ForgeLogic.dataOf(sword));
        System.out.println("Tooltip:");
        for (Component line : sword.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL)) {
            System.out.println("  " + line.getString());
        }
        System.out.println("Essences left in the hotbar: " + player.getInventory().getItem(1).getCount());
        saveScreen("forge-result", 0, 0);
    }

    /** Saves the open screen, with the mouse at (x, y) from its panel's top-left, as run/<name>.png. */
    public static void saveScreen(String name, int x, int y) throws Exception {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
        // The mouse position is converted from panel-relative to screen coordinates, using the
        // same getGuiLeft/getGuiTop offsets as the click helpers.
        GuiGraphics shot = Minecraft.getInstance().render(3, screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
        Path image = FMLPaths.GAMEDIR.get().resolve(name + ".png");
        // The game directory may not exist yet, and ImageIO.write needs the parent folder in
        // place.
        Files.createDirectories(image.getParent());
        ImageIO.write(shot.image(), "png", image.toFile());
        System.out.println("Screen saved to " + image);
    }

    /** Loads the mod (with the given companion mods), starts the server and joins it. */
    public static ServerPlayer startGame(String... companions) throws Exception {
        // Mods must be loaded and their registry events posted before the server starts, or the
        // server would start without the mod's items and menus.
        ModLoader.load(companions);
        MinecraftServer server = new MinecraftServer();
        server.start();
        return Minecraft.getInstance().joinSingleplayer(server);
    }

    /** Clicks the middle of a menu slot on the open screen (button 0 left, 1 right). */
    public static void clickSlot(int slot, int button) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
        Slot s = screen.getMenu().getSlot(slot);
        // Slot x and y are measured from the panel's corner and give the slot's top-left, so
        // adding 8 to each clicks the centre of a 16-pixel slot.
        screen.mouseClicked(screen.getGuiLeft() + s.x + 8, screen.getGuiTop() + s.y + 8, button);
    }

    /** Left-clicks the open screen at a point given from its panel's top-left. */
    public static void clickPanel(int x, int y) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) Minecraft.getInstance().screen;
        screen.mouseClicked(screen.getGuiLeft() + x, screen.getGuiTop() + y, 0);
    }

    /** Runs n game ticks: the server's, then the client's. */
    public static void tick(MinecraftServer server, int n) {
        // Each step ticks the server first and then the client, so the client sees that tick's
        // server changes in the same step.
        for (int i = 0; i < n; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    private ForgeExample() {}
}
