package com.ellato.forge;

import com.ellato.forge.example.ForgeExample;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.FMLPaths;

/** The game every test plays in, started once: the mod loaded as the loader does, with a fresh config. */
final class TestGame {
    static final BlockPos ANVIL = new BlockPos(0, 64, 0);
    private static ServerPlayer player;

    /** The player, standing by the anvil with empty hands and no menu open. */
    static synchronized ServerPlayer player() throws Exception {
        if (player == null) {
            deleteTree(FMLPaths.CONFIGDIR.get());
            player = ForgeExample.startGame();
        }
        if (player.containerMenu != null) player.closeContainer();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) player.getInventory().setItem(i, ItemStack.EMPTY);
        player.server.overworld().setBlockAndUpdate(ANVIL, Blocks.ANVIL.defaultBlockState());
        player.setPos(0.5, 64, 2.5);
        return player;
    }

    static MinecraftServer server() throws Exception {
        return player().server;
    }

    /** Sneak-uses the anvil, which opens the forge. */
    static void openForge(ServerPlayer p) {
        p.setShiftKeyDown(true);
        p.useBlock(ANVIL, InteractionHand.MAIN_HAND);
        p.setShiftKeyDown(false);
    }

    /** The text the open screen shows now. */
    static String screenText() {
        return String.join("\n", Minecraft.getInstance().render(1, 0, 0, 0).drawnText());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }

    private TestGame() {}
}
