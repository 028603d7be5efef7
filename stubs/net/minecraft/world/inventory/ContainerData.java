// Stand-in for Minecraft's ContainerData: only what Blighted Forge calls.
package net.minecraft.world.inventory;

/** Numbers a menu syncs to its client copy. */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
