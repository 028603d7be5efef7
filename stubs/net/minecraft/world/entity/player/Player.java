// Stand-in for Minecraft's Player: only what Blighted Forge calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** The open menu; null while none is (the inventory screen isn't modelled). */
    public AbstractContainerMenu containerMenu;
    public int experienceLevel;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    /** Host: the stack in the selected hotbar slot. */
    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    /** Adds (or, when negative, takes) levels; never below zero. */
    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    /** Host: throws the stack on the ground where the player stands. */
    public void drop(ItemStack stack) {
        // The stack is spawned at the feet with no throw motion or pickup delay; the game tosses
        // it from just below eye height.
        level().addFreshEntity(new ItemEntity(level(), position().x, position().y, position().z, stack));
    }
}
