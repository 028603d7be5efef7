// Stand-in for Minecraft's Level: only what Blighted Forge calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Block states by position, the entities in the world, and the game time. */
public abstract class Level {
    public final boolean isClientSide;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    protected Level(boolean clientSide, RegistryAccess registryAccess) {
        this.isClientSide = clientSide;
        this.registryAccess = registryAccess;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Host: sets a block; air removes it. */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Returns nothing and sends no neighbour updates, unlike Minecraft's, which returns a
        // boolean.
        if (state.getBlock() == Blocks.AIR) blocks.remove(pos.immutable());
        else blocks.put(pos.immutable(), state);
    }

    public RegistryAccess registryAccess() { return registryAccess; }

    public long getGameTime() { return gameTime; }

    /** Host: advances the game time by one tick. */
    public void tickTime() { gameTime++; }

    /**
     * Always true here: only a list append, with no chunk or event checks.
     */
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    /** Host: the entities now in the world. */
    public List<Entity> entities() { return entities; }
}
