/*
 * Removes unwanted items in two places: as a global loot modifier on generated loot, and as a
 * lowest-priority handler for non-player death drops. Both go through purged(), which reads the
 * pattern and component lists that reload() builds from the purge config. Until reload() runs,
 * both lists are empty and nothing is removed even when purging is enabled.
 */
package com.ellato.forge.loot;

import com.ellato.forge.config.ForgeConfig;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

/**
 * Removes configured items from generated loot and from non-player death drops. An item is purged
 * when its id matches one of the configured patterns ('*' as wildcard) or it carries one of the
 * configured data components.
 */
@EventBusSubscriber(modid = "blighted_forge")
public class LootPurge extends LootModifier {

    public static final MapCodec<LootPurge> CODEC = RecordCodecBuilder.mapCodec(i -> codecStart(i)
            .apply(i, LootPurge::new));

    private static List<Pattern> itemPatterns = List.of();
    private static List<ResourceLocation> components = List.of();

    public LootPurge(LootItemCondition[] conditions) { super(conditions); }

    /**
     * The matchers change only when this runs; editing the config alone does not affect purging
     * until the next call.
     */
    public static void reload() {
        List<Pattern> pats = new ArrayList<>();
        for (String s : ForgeConfig.PURGE.items) {
            // Each entry is quoted whole and each '*' becomes an unquoted ".*", so other regex
            // characters stay literal. For example "mymod:*_sword" becomes \Qmymod:\E.*\Q_sword\E,
            // which matches "mymod:iron_sword".
            pats.add(Pattern.compile(Pattern.quote(s).replace("*", "\\E.*\\Q")));
        }
        itemPatterns = pats;

        List<ResourceLocation> comps = new ArrayList<>();
        for (String s : ForgeConfig.PURGE.components) {
            // Malformed ids are skipped without error.
            ResourceLocation id = ResourceLocation.tryParse(s);
            if (id != null) comps.add(id);
        }
        components = comps;
    }

    public static boolean purged(ItemStack stack) {
        if (!ForgeConfig.PURGE.enabled || stack.isEmpty()) return false;
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        // matches() needs the whole id to match, so an entry without '*' purges exactly one item
        // id.
        for (Pattern p : itemPatterns) if (p.matcher(id).matches()) return true;
        for (ResourceLocation c : components) {
            // A listed component id with no registered type never matches.
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(c);
            if (type != null && stack.has(type)) return true;
        }
        return false;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        // Removes in place and returns the same list the caller passed in.
        if (ForgeConfig.PURGE.enabled) loot.removeIf(LootPurge::purged);
        return loot;
    }

    /** Runs at lowest priority so other handlers' drops are swept too. A dying player's drops are left alone. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDrops(LivingDropsEvent event) {
        if (!ForgeConfig.PURGE.enabled || event.getEntity() instanceof Player) return;
        // Drops are item entities, so the check runs on the stack each one carries.
        event.getDrops().removeIf(e -> purged(e.getItem()));
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() { return CODEC; }
}
