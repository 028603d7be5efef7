// Stand-in for Dungeon Difficulty's Difficulty: part of the small Dungeon Difficulty replacement.
package net.dungeon_difficulty.logic;

import net.dungeon_difficulty.config.Config;

public record Difficulty(Config.DifficultyType type, int level) {
    /** A difficulty that scales anything: a type and a positive level. */
    public boolean isValid() {
        return type != null && level > 0;
    }
}
