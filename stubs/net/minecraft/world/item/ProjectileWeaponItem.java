// Stand-in for Minecraft's ProjectileWeaponItem: only what Blighted Forge calls.
package net.minecraft.world.item;

/**
 * Concrete here; abstract in Minecraft.
 */
public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }
}
