// Stand-in for Dungeon Difficulty's Config: part of the small Dungeon Difficulty replacement.
package net.dungeon_difficulty.config;

import java.util.ArrayList;
import java.util.List;

/** The rule table: a structure whose id starts with a rule's prefix gets its type and level. */
public final class Config {
    /** Host: one rule; an empty prefix matches everywhere. */
    public record Rule(String structurePrefix, String type, int level) {}

    /** Host: the rules, first match wins; a run sets them up. */
    public static final List<Rule> RULES = new ArrayList<>();

    public static class DifficultyType {
        public String name;

        public DifficultyType(String name) {
            this.name = name;
        }
    }

    private Config() {}
}
