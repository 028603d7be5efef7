// Stand-in for Minecraft's MenuType: only what Blighted Forge calls.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;

/** A kind of menu; the client builds its copy of an opened menu from the type's supplier. */
public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<AnvilMenu> ANVIL = new MenuType<>(AnvilMenu::new, FeatureFlags.DEFAULT_FLAGS);

    static {
        BuiltInRegistries.MENU.register(ResourceLocation.withDefaultNamespace("anvil"), ANVIL);
    }

    private final MenuSupplier<T> constructor;

    /**
     * requiredFeatures is dropped; the game keeps it so feature flags can disable the menu type.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
    }

    /** The client's copy of a menu the server opened. */
    public T create(int id, Inventory inventory) {
        return constructor.create(id, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
