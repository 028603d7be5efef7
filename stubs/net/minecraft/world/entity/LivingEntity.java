// Stand-in for Minecraft's LivingEntity: only what Blighted Forge calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class LivingEntity extends Entity {
    public LivingEntity(Level level) {
        super(level);
    }

    /** Host: dies where it stands with these drops, which LivingDropsEvent may change; returns those that land. */
    public List<ItemStack> die(List<ItemStack> drops) {
        List<ItemEntity> entities = new ArrayList<>();
        for (ItemStack stack : drops) entities.add(new ItemEntity(level(), position().x, position().y, position().z, stack));
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, entities));
        // Cancelling the event changes nothing here. In NeoForge, a cancelled event spawns none of
        // the drops.
        return entities.stream().map(ItemEntity::getItem).toList();
    }
}
