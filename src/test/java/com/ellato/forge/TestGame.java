/*
 * Boots one shared game per JVM for the tests and gives helpers that reset the player to a known
 * scene and drive the forge through simulated clicks, commands and config edits. start wipes the
 * config directory and launches only once, and player() calls it and then restores the menu,
 * inventory, anvil, position, level and sneak flags, so each test begins from the same state.
 * server(), structure() and setConfig() all go through player(), so calling them resets that scene
 * as a side effect. place, forge, clientMenu and screenText act on the open menu without resetting
 * it, and setConfig returns the old file text so that restoreConfig can put it back.
 */
package com.ellato.forge;

import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.data.ForgedData;
import com.ellato.forge.example.ForgeExample;
import com.ellato.forge.menu.ForgeMenu;
import com.ellato.forge.registry.ModComponents;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.fml.loading.FMLPaths;

/** The game every test plays in, started once: the mod loaded as the loader does, with a fresh config. */
final class TestGame {
    /**
     * The anvil's block; player() places an anvil here on every call and openForge sneak-uses it,
     * with the player standing at (0.5, 64, 2.5), two blocks along z from the anvil's centre at z
     * 0.5.
     */
    static final BlockPos ANVIL = new BlockPos(0, 64, 0);
    /**
     * Null until start has launched the game; start and player() are synchronized on the class,
     * and start returns at once when this is set.
     */
    private static ServerPlayer player;

    /** Starts the game, with these companion mods present, unless it has started; each test class has its own JVM. */
    static synchronized void start(String... companions) throws Exception {
        if (player != null) return;
        // Wiping the config directory before launch means no config file from an earlier run is
        // read, and setConfig later edits the files written in this run.
        deleteTree(FMLPaths.CONFIGDIR.get());
        // Companions count only on this first call; a later start with other companions returns at
        // the guard above without loading them.
        player = ForgeExample.startGame(companions);
    }

    /** The player, standing by the anvil with empty hands and no menu open. */
    static synchronized ServerPlayer player() throws Exception {
        // A no-op once the game runs; before that it launches with no companion mods.
        start();
        // The menu is closed before the inventory is cleared, so any items a menu hands back to
        // the player on closing are cleared as well.
        if (player.containerMenu != null) player.closeContainer();
        // Every slot that getContainerSize reports is emptied, so no item from an earlier test
        // carries over.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) player.getInventory().setItem(i, ItemStack.EMPTY);
        // Set anew on each call, so the block is an anvil again even if a test broke or replaced
        // it.
        player.server.overworld().setBlockAndUpdate(ANVIL, Blocks.ANVIL.defaultBlockState());
        player.setPos(0.5, 64, 2.5);
        // Level 0 and instabuild off, the flag creative mode sets, start every test with no
        // experience and without creative's free building.
        player.experienceLevel = 0;
        player.getAbilities().instabuild = false;
        // The client keeps its own sneak flag, separate from the server player's, so it is reset
        // here too.
        Minecraft.getInstance().shiftKeyDown = false;
        return player;
    }

    /**
     * Goes through player(), so asking for the server also closes menus, clears the inventory and
     * moves the player back.
     */
    static MinecraftServer server() throws Exception {
        return player().server;
    }

    /** Sneak-uses the anvil, which opens the forge. */
    static void openForge(ServerPlayer p) {
        // Shift is held only around useBlock, so the player is not left sneaking after the forge
        // opens.
        p.setShiftKeyDown(true);
        p.useBlock(ANVIL, InteractionHand.MAIN_HAND);
        p.setShiftKeyDown(false);
    }

    /** Puts the stack into a menu slot by hand, via the first hotbar slot; what the slot refuses goes back there. */
    static ItemStack place(ItemStack stack, int slot) throws Exception {
        // Once the game runs this uses the stored player without resetting it, so a forge opened
        // by openForge stays open; only before start does it go through player().
        ServerPlayer p = player == null ? player() : player;
        // Overwrites hotbar slot 0, discarding whatever was there.
        p.getInventory().setItem(0, stack);
        // The left click on hotbar 0 picks the stack onto the cursor, the click on the menu slot
        // puts it there, and the last click on hotbar 0 sets down what the cursor still holds,
        // such as items the slot refused or swapped out.
        ForgeExample.clickSlot(ForgeExample.HOTBAR_0, 0);
        ForgeExample.clickSlot(slot, 0);
        ForgeExample.clickSlot(ForgeExample.HOTBAR_0, 0);
        // Read from the server player's open menu, so the result is what the server accepted.
        return p.containerMenu.getSlot(slot).getItem();
    }

    /** A stack carrying forged data. */
    static ItemStack forged(Item item, int slots, int pity, ForgedData.Affix... affixes) {
        ItemStack stack = new ItemStack(item);
        // List.of copies the affixes into an immutable list; none given gives an empty list, and a
        // null affix throws NullPointerException.
        stack.set(ModComponents.FORGED.get(), new ForgedData(slots, List.of(affixes), pity));
        return stack;
    }

    /** Affixes that tests put on items: a flat add, rolled from a common essence at quality 0.5. */
    static final ForgedData.Affix HEALTH = affix("minecraft:generic.max_health", 3.0);
    static final ForgedData.Affix ARMOR = affix("minecraft:generic.armor", 2.0);
    static final ForgedData.Affix LUCK = affix("minecraft:generic.luck", 1.0);

    /**
     * ResourceLocation.parse throws on a malformed id; because the affixes above are static
     * fields, such an id would make loading TestGame itself fail.
     */
    private static ForgedData.Affix affix(String attribute, double value) {
        return new ForgedData.Affix(ResourceLocation.parse(attribute), 0, value, 0, 0.5f);
    }

    /** Generates a structure in the level: its id, in the dungeon_difficulty:bosses tag or not, covering x to x + 20. */
    static void structure(String id, int x, boolean boss) throws Exception {
        // Registers the structure in the live STRUCTURE registry, tags it if asked, then adds a
        // start whose box spans x to x + 20, y 0 to 127 and z 0 to 20; for example, x = 100 covers
        // blocks 100 to 120 along x.
        Holder.Reference<Structure> ref = server().registryAccess().registryOrThrow(Registries.STRUCTURE)
                .register(ResourceLocation.parse(id), new Structure());
        if (boss) ref.tag(TagKey.create(Registries.STRUCTURE, ResourceLocation.parse("dungeon_difficulty:bosses")));
        // server() is called again here, so the player is reset once more.
        server().overworld().structureManager().addStart(new StructureStart(ref.value(), new BoundingBox(x, 0, 0, x + 20, 127, 20)));
    }

    /** Makes the item a curio for the slot, as a curios:&lt;slot&gt; item tag does. */
    @SuppressWarnings("unchecked")
    static void curio(Item item, String slot) {
        ((Holder.Reference<Item>) BuiltInRegistries.ITEM.wrapAsHolder(item))
                .tag(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", slot)));
    }

    /** An affix whose attribute is registered by no mod. */
    static final ForgedData.Affix UNREGISTERED = affix("somemod:unregistered", 1.0);

    /** Runs a command as the player; returns the chat line it answered with, or "" for none. */
    static String command(ServerPlayer p, String command) {
        // The client chat is cleared first, so only lines this command adds are seen; when it adds
        // several, only the last is returned.
        List<Component> chat = Minecraft.getInstance().chat;
        chat.clear();
        // performPrefixedCommand accepts the command with or without a leading slash.
        p.server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), command);
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1).getString();
    }

    /** The forge menu as the client holds it. */
    static ForgeMenu clientMenu() {
        // Throws ClassCastException when the client's open menu is not the forge menu.
        return (ForgeMenu) Minecraft.getInstance().player.containerMenu;
    }

    /** Clicks the screen's Forge button and runs the ticks a forge takes. */
    static void forge(ServerPlayer p) {
        ForgeExample.clickPanel(ForgeExample.FORGE_BUTTON_X, ForgeExample.FORGE_BUTTON_Y);
        // Runs forgeTicks + 1 server ticks, read from the config at this moment; with forgeTicks
        // 40 that is 41 ticks, so a value changed through setConfig applies.
        ForgeExample.tick(p.server, ForgeConfig.FORGE.forgeTicks + 1);
    }

    /** Sets one value in a config file and reloads, as a server owner would; returns the file as it was. */
    static String setConfig(String name, String key, String json) throws Exception {
        // The file is <config dir>/blighted_forge/<name> and must already exist, or readString
        // throws NoSuchFileException.
        Path file = FMLPaths.CONFIGDIR.get().resolve("blighted_forge").resolve(name);
        String original = Files.readString(file);
        // The file must hold a JSON object; json is parsed as JSON and add replaces any existing
        // key, so pass "20" for a number and "\"x\"" for a string.
        JsonObject o = JsonParser.parseString(original).getAsJsonObject();
        o.add(key, JsonParser.parseString(json));
        // Written back in Gson's compact form, so the original layout is gone until restoreConfig
        // writes the returned text again.
        Files.writeString(file, o.toString());
        // Reloaded through server(), which also resets the player.
        server().reloadResources();
        return original;
    }

    static void restoreConfig(String name, String original) throws Exception {
        // Expects the text setConfig returned for the same name; writing it back and reloading
        // gives later tests the original config.
        Files.writeString(FMLPaths.CONFIGDIR.get().resolve("blighted_forge").resolve(name), original);
        server().reloadResources();
    }

    /** The text the open screen shows now. */
    static String screenText() {
        // Renders one frame through the client's render call and joins every string it drew, one
        // per line, in drawing order.
        return String.join("\n", Minecraft.getInstance().render(1, 0, 0, 0).drawnText());
    }

    /**
     * Paths are deleted in reverse sorted order, so every child comes before its parent, because
     * Files.delete refuses a non-empty directory; a missing directory is left alone.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        // try-with-resources closes the walk stream and the directory handles it holds open.
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    private TestGame() {}
}
