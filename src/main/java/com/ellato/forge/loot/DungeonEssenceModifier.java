/*
 * Adds essences, anchors, seals and foci to generated loot, but only when the Dungeon Difficulty
 * mod is loaded and the loot is rolled at a position with a positive score. doApply filters by
 * table id: it drops excluded prefixes, then keeps chest paths and entity tables where a player
 * dealt the last damage. It then scores the loot origin, fetches the configured band for that
 * score and rolls the extras, with addEssence making each weighted essence choice. Every early
 * exit returns the loot list unchanged.
 */
package com.ellato.forge.loot;

import com.ellato.forge.compat.DungeonDifficultyCompat;
import com.ellato.forge.config.ForgeConfig;
import com.ellato.forge.item.Essence;
import com.ellato.forge.item.Focus;
import com.ellato.forge.registry.ModItems;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Adds essences, anchors, seals and foci to chest loot and player kills inside areas scored by
 * Dungeon Difficulty, using the configured drop band for that score.
 */
public class DungeonEssenceModifier extends LootModifier {

    public static final MapCodec<DungeonEssenceModifier> CODEC = RecordCodecBuilder.mapCodec(i -> codecStart(i)
            .apply(i, DungeonEssenceModifier::new));

    public DungeonEssenceModifier(LootItemCondition[] conditions) { super(conditions); }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        // Checked first, so no Dungeon Difficulty lookup is attempted when that mod is absent.
        if (!ModList.get().isLoaded("dungeon_difficulty")) return loot;
        String table = ctx.getQueriedLootTableId().toString();
        // Prefixes are compared against the full namespaced id, so a prefix such as
        // "minecraft:chests/" skips every vanilla chest table.
        for (String prefix : ForgeConfig.DROPS.excludeLootTablePrefixes) {
            if (table.startsWith(prefix)) return loot;
        }
        // The chest and mob tests use only the path. Any table in any namespace with "chest"
        // anywhere in its path counts as a chest. A mob drop also needs a player as the last
        // attacker.
        String path = ctx.getQueriedLootTableId().getPath();
        boolean chest = path.contains("chest");
        boolean mob = path.startsWith("entities/") && ctx.hasParam(LootContextParams.LAST_DAMAGE_PLAYER);
        if (!chest && !mob) return loot; // only chests and player kills

        Vec3 origin = ctx.getParamOrNull(LootContextParams.ORIGIN);
        if (origin == null) return loot;
        int score = DungeonDifficultyCompat.lookup(ctx.getLevel(), BlockPos.containing(origin)).score();
        if (score <= 0) return loot; // not in a dungeon, or not scored

        var band = ForgeConfig.DROPS.bandFor(score);
        if (band == null) return loot; // no band configured for this score
        var rand = ctx.getRandom();

        if (chest) {
            // The count is uniform in [chestMin, chestMax]: min 1 and max 3 give 1 + nextInt(3),
            // so 1 to 3. When max is not above min the count is just chestMin, which keeps nextInt
            // from getting a zero or negative bound.
            int count = band.chestMin + (band.chestMax > band.chestMin ? rand.nextInt(band.chestMax - band.chestMin + 1) : 0);
            for (int n = 0; n < count; n++) addEssence(loot, band, rand);
            // Anchor, seal and focus each roll independently, so one chest can gain all three.
            if (rand.nextDouble() < band.anchorChance) loot.add(new ItemStack(ModItems.ANCHOR.get()));
            if (rand.nextDouble() < band.sealChance) loot.add(new ItemStack(ModItems.SEAL.get()));
            if (rand.nextDouble() < band.focusChance) {
                // The focus kind is picked uniformly over all Focus values.
                Focus[] all = Focus.values();
                loot.add(new ItemStack(ModItems.FOCUSES.get(all[rand.nextInt(all.length)]).get()));
            }
        } else if (rand.nextDouble() < band.mobChance) {
            // A player kill adds at most one essence, with probability mobChance.
            addEssence(loot, band, rand);
        }
        return loot;
    }

    /**
     * Weighted pick over band.weights, where index t maps to Essence.byIndex(t), and negative
     * weights count as zero. With weights {3, 0, 1} the total is 4 and pick is 0..3. Picks 0 to 2
     * go negative at t=0. Pick 3 goes 0, 0, then -1 at t=2, so the odds are 3/4 for the first
     * essence and 1/4 for the third.
     */
    private static void addEssence(ObjectArrayList<ItemStack> loot, ForgeConfig.Band band, RandomSource rand) {
        int total = 0;
        for (int w : band.weights) total += Math.max(0, w);
        // Guards nextInt, which needs a positive bound; with all weights zero or negative nothing
        // is added.
        if (total <= 0) return;
        int pick = rand.nextInt(total);
        for (int t = 0; t < band.weights.length; t++) {
            pick -= Math.max(0, band.weights[t]);
            if (pick < 0) {
                loot.add(new ItemStack(ModItems.ESSENCES.get(Essence.byIndex(t)).get()));
                return;
            }
        }
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() { return CODEC; }
}
