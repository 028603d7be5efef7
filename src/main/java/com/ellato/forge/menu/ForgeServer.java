/*
 * Server-side glue for the forge. Event handlers open ForgeMenu on a sneaking main-hand click on
 * an anvil or by command, drive every open ForgeMenu once per server tick, reload ForgeConfig on
 * data reload and register the /blightedforge commands. open() binds each menu to the anvil's
 * level and position, which the menu later uses to check distance and return inputs. A pending
 * forge advances only while the menu is the player's open container; closing it resolves the forge
 * through removed().
 */
package com.ellato.forge.menu;

import com.ellato.forge.compat.DungeonDifficultyCompat;
import com.ellato.forge.config.ForgeConfig;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Opens the forge GUI when an anvil is shift-right-clicked, and ticks open forge menus server-side. */
@EventBusSubscriber(modid = "blighted_forge")
public final class ForgeServer {

    private ForgeServer() {}

    public static final Component TITLE =
            Component.translatable("container.blighted_forge.forge");

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Only the main hand and only while sneaking, so a plain right-click keeps the normal
        // anvil behaviour.
        if (event.getHand() != InteractionHand.MAIN_HAND || !event.getEntity().isShiftKeyDown()) return;
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        if (!level.getBlockState(pos).is(BlockTags.ANVIL)) return;

        // Cancelled on both sides so the vanilla anvil screen does not open; only the server opens
        // the forge menu, which is then synced to the client.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getEntity() instanceof ServerPlayer sp) open(sp, level, pos);
    }

    public static void open(ServerPlayer sp, Level level, BlockPos pos) {
        // The level and position captured here are what the menu's stillValid and removed use.
        sp.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new ForgeMenu(id, inv, ContainerLevelAccess.create(level, pos)),
                TITLE));
    }

    /** Opens the nearest anvil within 5 blocks. Used by the `/blightedforge open` command. */
    public static void openNearAnvil(ServerPlayer sp) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // Scans the 11×11×11 cube around the player and keeps the anvil whose center is closest by
        // squared distance. immutable() is needed because betweenClosed reuses one mutable
        // position.
        for (BlockPos p : BlockPos.betweenClosed(sp.blockPosition().offset(-5, -5, -5), sp.blockPosition().offset(5, 5, 5))) {
            if (!sp.level().getBlockState(p).is(BlockTags.ANVIL)) continue;
            double d = sp.distanceToSqr(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5);
            if (d < bestDist) { bestDist = d; best = p.immutable(); }
        }
        // With no anvil in range nothing happens and no message is sent.
        if (best != null) open(sp, sp.level(), best);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Advance the pending forge of every player with the forge menu open.
        for (ServerPlayer sp : event.getServer().getPlayerList().getPlayers()) {
            if (sp.containerMenu instanceof ForgeMenu m) m.serverTick(sp);
        }
    }

    @SubscribeEvent
    public static void onReload(AddReloadListenerEvent event) {
        // Rereads the config on every data reload, such as /reload.
        event.addListener((ResourceManagerReloadListener) rm -> ForgeConfig.load());
    }

    /** `/blightedforge open` — opens the nearest anvil. `/blightedforge score` — quick diagnostic. */
    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        // Both subcommands need permission level 2 and a player source; getPlayerOrException makes
        // them fail when run from the console.
        event.getDispatcher().register(Commands.literal("blightedforge")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("score").executes(ctx -> {
                                ServerPlayer sp = ctx.getSource().getPlayerOrException();
                                // The compat class is called only when Dungeon Difficulty is
                                // loaded.
                                String msg = ModList.get().isLoaded("dungeon_difficulty")
                                        ? DungeonDifficultyCompat.describe(sp.serverLevel(), sp.blockPosition())
                                        : "Dungeon Difficulty is not installed";
                                ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
                                return 1;
                            }))
                .then(Commands.literal("open").executes(ctx -> {
                            openNearAnvil(ctx.getSource().getPlayerOrException());
                            return 1;
                        }))
        );
    }
}
