// Stand-in for Minecraft's FormattedCharSequence: only what Blighted Forge calls, as styled pieces.
package net.minecraft.util;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    /** Host: hands each piece of text, in display order, to {@code out} with its resolved style. */
    void accept(BiConsumer<Style, String> out);
}
