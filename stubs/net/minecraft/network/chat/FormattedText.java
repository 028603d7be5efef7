// Stand-in for Minecraft's FormattedText: only what Blighted Forge calls, plus a styled-piece walk.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface FormattedText {
    /** Host: hands each piece of plain text to {@code out} with its resolved style (merged over {@code parent}). */
    void visit(BiConsumer<Style, String> out, Style parent);

    /** The plain text of every piece, in order. */
    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((style, text) -> sb.append(text), Style.EMPTY);
        return sb.toString();
    }
}
