// Stand-in for Minecraft's Component: only what Blighted Forge calls.
package net.minecraft.network.chat;

import java.util.List;

public interface Component extends FormattedText {
    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    /** Args may be Components (drawn with their own styles) or any value (shown as its string). */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, null);
    }

    /** A new component with the same content and style, and its own copy of the sibling list. */
    MutableComponent copy();

    /** Host: this component's own style (not merged with any parent). */
    Style getStyle();

    /** Host: the components appended to this one. */
    List<Component> getSiblings();
}
