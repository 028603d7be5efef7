/*
 * Container for forging one item with an essence, an optional anchor or seal catalyst and an
 * optional focus. On the server, every input change recomputes a chance code and the pity into
 * synced data slots, and the client reads them through chanceCode(), busy() and pity(). tryForge
 * checks the inputs, charges XP, rolls the outcome at once, spends the inputs and keeps the result
 * in pending. serverTick then counts pendingTicks down until finish writes the result onto the
 * item. While busy, the input slots refuse placing and taking and shift-click does nothing, so the
 * item stays put until the result lands.
 */
package com.ellato.forge.menu;

import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.data.ForgedData;
import com.ellato.forge.item.AnchorItem;
import com.ellato.forge.item.EssenceItem;
import com.ellato.forge.item.FocusItem;
import com.ellato.forge.item.SealItem;
import com.ellato.forge.logic.ForgeLogic;
import com.ellato.forge.net.ForgeResultPayload;
import com.ellato.forge.net.ForgeStartPayload;
import com.ellato.forge.registry.ModComponents;
import com.ellato.forge.registry.ModMenus;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** The anvil forge GUI: item, essence, catalyst (anchor or seal) and focus inputs. */
public class ForgeMenu extends AbstractContainerMenu {

    /**
     * Indices into the input container. They are also the first four menu slot indices because the
     * inputs are added first, and quickMoveStack uses consecutive pairs of them as slot ranges.
     */
    public static final int ITEM = 0, ESSENCE = 1, CATALYST = 2, FOCUS = 3;
    public static final int INPUTS = 4;
    /**
     * Screen positions of the four input slots, indexed by the constants above.
     */
    public static final int[][] INPUT_POS = {
            {37, 30},   // item
            {12, 78},   // essence
            {37, 78},   // catalyst: Anchor or Seal
            {62, 78},   // focus
    };
    public static final int INV_X = 47, INV_Y = 166, HOTBAR_Y = 226;
    /**
     * Negative codes stored in data slot 0 in place of a chance; any value of zero or more is a
     * chance in hundredths of a percent.
     */
    public static final int NO_ITEM = -1, NO_ESSENCE = -2, MAXED = -3, ANCHOR_MAXED = -4;

    private final ContainerLevelAccess access;
    private final Player player;
    private final ContainerData data = new SimpleContainerData(3); // DATA 0 = chance code, 1 = busy, 2 = pity
    /**
     * Overriding setChanged sends every input edit into slotsChanged, which keeps the chance code
     * current.
     */
    private final Container input = new SimpleContainer(INPUTS) {
        @Override
        public void setChanged() { super.setChanged(); ForgeMenu.this.slotsChanged(this); }
    };

    /**
     * The result rolled at forge start; it is non-null only between tryForge and finish.
     */
    private ForgeLogic.Result pending;
    private int pendingTicks;

    public ForgeMenu(int id, Inventory inv) { this(id, inv, ContainerLevelAccess.NULL); }

    public ForgeMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(ModMenus.FORGE.get(), id);
        this.access = access;
        this.player = inv.player;

        addSlot(new InputSlot(ITEM) {
            // Accepts only items ForgeLogic can classify, one at a time.
            @Override public boolean mayPlace(ItemStack s) { return !busy() && ForgeLogic.kindOf(s) != null; }
            @Override public int getMaxStackSize() { return 1; }
        });
        addSlot(new InputSlot(ESSENCE) {
            @Override public boolean mayPlace(ItemStack s) { return !busy() && s.getItem() instanceof EssenceItem; }
        });
        addSlot(new InputSlot(CATALYST) {
            @Override public boolean mayPlace(ItemStack s) { return !busy() && (s.getItem() instanceof AnchorItem || s.getItem() instanceof SealItem); }
        });
        addSlot(new InputSlot(FOCUS) {
            @Override public boolean mayPlace(ItemStack s) { return !busy() && s.getItem() instanceof FocusItem; }
        });

        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++)
            addSlot(new Slot(inv, c + r * 9 + 9, INV_X + c * 18, INV_Y + r * 18));
        for (int c = 0; c < 9; c++) addSlot(new Slot(inv, c, INV_X + c * 18, HOTBAR_Y));

        addDataSlots(data);
        data.set(0, NO_ITEM);
    }

    private class InputSlot extends Slot {
        InputSlot(int index) { super(ForgeMenu.this.input, index, INPUT_POS[index][0], INPUT_POS[index][1]); }

        @Override public boolean mayPickup(Player p) { return !busy(); }
    }

    /**
     * These read the synced data slots, so they also work on the client.
     */
    public boolean busy() { return data.get(1) == 1; }
    public int chanceCode() { return data.get(0); }
    public int pity() { return data.get(2); }

    public ItemStack item() { return input.getItem(ITEM); }
    public ItemStack essence() { return input.getItem(ESSENCE); }
    public ItemStack catalyst() { return input.getItem(CATALYST); }
    public ItemStack focus() { return input.getItem(FOCUS); }
    public boolean anchored() { return catalyst().getItem() instanceof AnchorItem; }
    public boolean sealing() { return catalyst().getItem() instanceof SealItem; }

    @Override
    public void slotsChanged(Container c) {
        super.slotsChanged(c);
        // The chance is computed only on the server; the client receives it through the data
        // slots.
        if (!player.level().isClientSide) updateChance();
    }

    private void updateChance() {
        ItemStack item = input.getItem(ITEM);
        ItemStack ess = input.getItem(ESSENCE);
        ForgedData d = ForgeLogic.dataOf(item);
        // Pity is published even when no chance can be shown.
        data.set(2, d.pity());
        if (item.isEmpty() || ForgeLogic.kindOf(item) == null) { data.set(0, NO_ITEM); return; }
        if (!(ess.getItem() instanceof EssenceItem essenceItem)) { data.set(0, NO_ESSENCE); return; }
        double chance = ForgeLogic.slotChance(d, essenceItem.tier);
        // A negative slotChance becomes MAXED, or ANCHOR_MAXED when an anchor is in the catalyst
        // slot. tryForge refuses only the latter, so a maxed item can still be forged without an
        // anchor.
        if (chance < 0) { data.set(0, anchored() ? ANCHOR_MAXED : MAXED); return; }
        // Never show 0.00%: a real outcome rounding to it would read as "impossible".
        data.set(0, Math.max(chance > 0 ? 1 : 0, (int) Math.round(chance * 10000)));
    }

    public void tryForge(ServerPlayer sp, int sealIndex) {
        // Refuses while a forge is running, so a repeated request cannot spend inputs twice.
        if (busy() || pending != null) return;
        // Recomputed here rather than relying on the last synced code.
        updateChance();
        int code = chanceCode();
        if (code == NO_ITEM || code == NO_ESSENCE || code == ANCHOR_MAXED) return;

        ItemStack item = input.getItem(ITEM);
        boolean sealing = sealing();
        // A seal needs an affix index within the item's affix list; out of range, the call returns
        // before any XP or input is spent.
        if (sealing && (sealIndex < 0 || sealIndex >= ForgeLogic.dataOf(item).affixes().size())) return;

        EssenceItem ess = (EssenceItem) input.getItem(ESSENCE).getItem();
        // Creative players pay no XP; a player who cannot pay loses nothing.
        int cost = ForgeLogic.xpCost(ess.tier);
        if (cost > 0 && !sp.getAbilities().instabuild) {
            if (sp.experienceLevel < cost) return;
            sp.giveExperienceLevels(-cost);
        }
        boolean anchored = anchored();
        FocusItem focus = focus().getItem() instanceof FocusItem f ? f : null;
        // The outcome is rolled before any input is consumed. A sealIndex of -1 means no seal and
        // a null focus means none.
        pending = ForgeLogic.forge(item, ess.tier, anchored, sealing ? sealIndex : -1,
                focus == null ? null : focus.focus, sp.getRandom());

        // Inputs are spent at start. The catalyst slot only accepts anchors and seals, so it
        // shrinks whenever it holds one.
        input.getItem(ESSENCE).shrink(1);
        if (anchored || sealing) input.getItem(CATALYST).shrink(1);
        if (focus != null) input.getItem(FOCUS).shrink(1);

        // At least one tick, so a configured value of 0 or less still finishes on the next server
        // tick.
        pendingTicks = Math.max(1, ForgeConfig.FORGE.forgeTicks);
        // Setting busy locks the input slots before the change is broadcast.
        data.set(1, 1);
        broadcastChanges();
        PacketDistributor.sendToPlayer(sp,
                new ForgeStartPayload(pendingTicks, anchored));
    }

    /** Called once a tick by the server loop (see ForgeServer). */
    public void serverTick(ServerPlayer sp) {
        if (pending == null) return;
        // Pre-decrement: with pendingTicks at 20, finish runs on the 20th call.
        if (--pendingTicks <= 0) finish(sp);
    }

    private void finish(ServerPlayer sp) {
        ForgeLogic.Result r = pending;
        pending = null;
        ItemStack item = input.getItem(ITEM);
        // The rolled data replaces the item's FORGED component.
        if (!item.isEmpty()) item.set(ModComponents.FORGED.get(), r.data());
        data.set(1, 0);
        // setChanged leads to slotsChanged, which recomputes the chance and pity for the forged
        // item now that busy is cleared.
        input.setChanged();
        broadcastChanges();
        // sp is null when called from removed(), and then no result packet is sent.
        if (sp != null) {
            PacketDistributor.sendToPlayer(sp,
                    new ForgeResultPayload(
                            r.attempted(), r.success(), r.data().slots(), r.data().pity()));
        }
    }

    @Override
    public void removed(Player p) {
        // Essence and catalyst were spent when the forge began: resolve a pending forge
        // before the inputs are handed back.
        if (pending != null) finish(null);
        super.removed(p);
        // Inputs go back to the player only when the menu is bound to a level position; the NULL
        // access used by the client constructor does nothing here.
        access.execute((level, pos) -> clearContainer(p, input));
    }

    @Override public boolean stillValid(Player p) {
        // The menu stays valid while the block is still an anvil and the player is within 8 blocks
        // (64 squared) of its center; with NULL access it defaults to true.
        return access.evaluate((level, pos) ->
                level.getBlockState(pos).is(BlockTags.ANVIL)
                        && p.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64, true);
    }

    @Override
    public ItemStack quickMoveStack(Player p, int index) {
        if (busy()) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Menu slot layout is 0 to 3 for inputs, 4 to 30 for the main inventory and 31 to 39 for
        // the hotbar; range ends are exclusive.
        int invStart = INPUTS, hotbarStart = INPUTS + 27, end = INPUTS + 36;
        if (index < INPUTS) {
            // Inputs move back to the player inventory, filling from the hotbar end first because
            // the reverse flag is true.
            if (!moveItemStackTo(stack, invStart, end, true)) return ItemStack.EMPTY;
        } else if (stack.getItem() instanceof EssenceItem) {
            if (!moveItemStackTo(stack, ESSENCE, CATALYST, false)) return ItemStack.EMPTY;
        } else if (stack.getItem() instanceof AnchorItem || stack.getItem() instanceof SealItem) {
            if (!moveItemStackTo(stack, CATALYST, FOCUS, false)) return ItemStack.EMPTY;
        } else if (stack.getItem() instanceof FocusItem) {
            if (!moveItemStackTo(stack, FOCUS, INPUTS, false)) return ItemStack.EMPTY;
        } else if (ForgeLogic.kindOf(stack) != null && !slots.get(ITEM).hasItem()) {
            // Only moves into the item slot while it is empty, since that slot holds one item.
            if (!moveItemStackTo(stack, ITEM, ESSENCE, false)) return ItemStack.EMPTY;
        } else if (index < hotbarStart) {
            if (!moveItemStackTo(stack, hotbarStart, end, false)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, invStart, hotbarStart, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }
}
