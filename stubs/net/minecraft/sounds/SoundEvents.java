// Stand-in for Minecraft's SoundEvents: only what Blighted Forge calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent UI_TOAST_CHALLENGE_COMPLETE = of("ui.toast.challenge_complete");
    public static final SoundEvent AMETHYST_BLOCK_CHIME = of("block.amethyst_block.chime");
    public static final SoundEvent PLAYER_LEVELUP = of("entity.player.levelup");
    public static final SoundEvent ANVIL_LAND = of("block.anvil.land");
    public static final SoundEvent ITEM_BREAK = of("entity.item.break");
    public static final SoundEvent AMETHYST_CLUSTER_BREAK = of("block.amethyst_cluster.break");
    public static final SoundEvent CHAIN_PLACE = of("block.chain.place");
    /**
     * These two are direct holders here, where Minecraft's are registered references.
     */
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(of("ui.button.click"));
    public static final Holder<SoundEvent> NOTE_BLOCK_CHIME = Holder.direct(of("block.note_block.chime"));

    private static SoundEvent of(String path) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(path));
    }

    private SoundEvents() {}
}
