// Stand-in for Minecraft's AbstractContainerMenu: only what Blighted Forge calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A menu: slots over containers plus synced numbers. The server's menu copies its state to the
 * client's copy (its remote) in broadcastChanges.
 */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) { dataSlots.add(data); }

    public Slot getSlot(int index) { return slots.get(index); }

    /**
     * Empty here; the game's version calls broadcastChanges.
     */
    public void slotsChanged(Container container) {}

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    /** Host: the client's copy of this menu. */
    public void setRemote(AbstractContainerMenu remote) { this.remote = remote; }

    /** Sends changed slots, the carried stack and the data slots (as 16-bit values) to the client's copy. */
    public void broadcastChanges() {
        // Writes straight into the client menu object; the game compares against its own last-sent
        // copies and sends packets through the player's synchronizer.
        if (remote == null) return;
        for (int i = 0; i < slots.size(); i++) {
            ItemStack here = slots.get(i).getItem();
            ItemStack there = remote.slots.get(i).getItem();
            if (here.getCount() != there.getCount() || !ItemStack.isSameItemSameComponents(here, there)) {
                remote.slots.get(i).set(here.copyForClient());
            }
        }
        remote.carried = carried.copyForClient();
        for (int d = 0; d < dataSlots.size(); d++) {
            for (int i = 0; i < dataSlots.get(d).getCount(); i++) {
                remote.dataSlots.get(d).set(i, (short) dataSlots.get(d).get(i));
            }
        }
    }

    /** On the server, the carried stack goes back to the player. */
    public void removed(Player player) {
        // The stack always goes back to the inventory here; the game drops it instead when the
        // player is dead or disconnected.
        if (!player.level().isClientSide && !carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /** Hands everything in the container back to the player. */
    protected void clearContainer(Player player, Container container) {
        // The game also drops these items instead when the player is dead or disconnected; this
        // always places them back.
        for (int i = 0; i < container.getContainerSize(); i++) {
            player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
        }
    }

    /** Merges the stack into matching slots of [start, end), then into the first empty slot that takes it. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack here = slot.getItem();
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int room = slot.getMaxStackSize(stack) - here.getCount();
                    if (room > 0) {
                        int count = Math.min(room, stack.getCount());
                        here.grow(count);
                        stack.shrink(count);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && here.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(slot.getMaxStackSize(stack)));
                    return true;
                }
            }
        }
        return moved;
    }

    /** Host: a click on a slot as the game performs it: pick up, place, merge or swap; or shift-click. */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        // Clicks outside any slot are not handled and there are no onTake callbacks; the game
        // drops the carried stack on an outside click.
        Slot slot = slots.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && slot.getItem().getItem() == moved.getItem()) moved = quickMoveStack(player, slotId);
            return;
        }
        ItemStack here = slot.getItem();
        if (carried.isEmpty()) {
            if (!here.isEmpty() && slot.mayPickup(player)) {
                carried = slot.remove(button == 0 ? here.getCount() : (here.getCount() + 1) / 2);
            }
        } else if (slot.mayPlace(carried)) {
            int want = button == 0 ? carried.getCount() : 1;
            if (here.isEmpty()) {
                slot.setByPlayer(carried.split(Math.min(want, slot.getMaxStackSize(carried))));
            } else if (ItemStack.isSameItemSameComponents(here, carried)) {
                int count = Math.min(want, slot.getMaxStackSize(carried) - here.getCount());
                if (count > 0) {
                    here.grow(count);
                    carried.shrink(count);
                    slot.setChanged();
                }
            } else if (slot.mayPickup(player) && carried.getCount() <= slot.getMaxStackSize(carried)) {
                slot.setByPlayer(carried);
                carried = here;
            }
        }
    }
}
