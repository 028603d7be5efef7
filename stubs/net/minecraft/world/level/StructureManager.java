// Stand-in for Minecraft's StructureManager: only what Blighted Forge calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structures generated in a level, found by the positions their pieces cover. */
public class StructureManager {
    private final RegistryAccess registryAccess;
    private final List<StructureStart> starts = new ArrayList<>();

    public StructureManager(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    /** Host: a structure generated here. */
    public void addStart(StructureStart start) {
        starts.add(start);
    }

    /** The first structure covering pos whose holder passes the test, or StructureStart.INVALID_START. */
    public StructureStart getStructureWithPieceAt(BlockPos pos, Predicate<Holder<Structure>> test) {
        Registry<Structure> registry = registryAccess.registryOrThrow(Registries.STRUCTURE);
        for (StructureStart s : starts) {
            // Tests the start's whole box, where Minecraft tests each piece's box.
            if (s.getBoundingBox().isInside(pos) && test.test(registry.wrapAsHolder(s.getStructure()))) return s;
        }
        return StructureStart.INVALID_START;
    }

    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        return getStructureWithPieceAt(pos, h -> h.is(tag));
    }
}
