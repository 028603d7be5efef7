// Stand-in for Minecraft's ServerPlayer: only what Blighted Forge calls.
package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The server's player. Its client is the one Minecraft instance of this process. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** Operator level; commands ask for 2 and up. */
    public int permissionLevel;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** Opens the menu here and, through the menu's screen factory, its copy and screen on the client. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        // No PlayerContainerEvent.Open is posted here, unlike NeoForge's ServerPlayer.openMenu.
        containerMenu = menu;
        LocalPlayer client = Minecraft.getInstance().player;
        MenuScreens.create(menu.getType(), Minecraft.getInstance(), containerCounter, provider.getDisplayName());
        if (client.containerMenu != null && client.containerMenu.containerId == containerCounter) {
            menu.setRemote(client.containerMenu);
        }
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }

    /** Closes the open menu here (its removed returns what it holds). */
    public void doCloseContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // Null means no menu here, where Minecraft falls back to the player's inventory menu.
        // NeoForge's PlayerContainerEvent.Close is not posted.
        containerMenu = null;
    }

    /** Closes the open menu on both sides. */
    public void closeContainer() {
        doCloseContainer();
        Minecraft.getInstance().player.clientSideCloseContainer();
    }

    /** Host: one tick: sync the open menu and close it once it is no longer valid. */
    public void tick() {
        if (containerMenu == null) return;
        containerMenu.broadcastChanges();
        if (!containerMenu.stillValid(this)) closeContainer();
    }

    /** Host: this player as the source of a typed command. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, permissionLevel);
    }

    /** Host: a chat line to this player, shown on the client. */
    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().chat.add(message);
    }

    /** Host: uses the block at pos; the event may take over, else an anvil opens its menu. */
    public InteractionResult useBlock(BlockPos pos, InteractionHand hand) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos));
        if (event.isCanceled()) return event.getCancellationResult();
        if (!level().getBlockState(pos).is(BlockTags.ANVIL)) return InteractionResult.PASS;
        openMenu(new SimpleMenuProvider((id, inv, p) -> new AnvilMenu(id, inv, ContainerLevelAccess.create(level(), pos)),
                Component.translatable("container.repair")));
        return InteractionResult.SUCCESS;
    }
}
