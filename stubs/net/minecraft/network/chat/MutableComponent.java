// Stand-in for Minecraft's MutableComponent: only what Blighted Forge calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text, or a translation key with args, plus a style and appended siblings. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting f : formats) style = style.applyFormat(f);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public void visit(BiConsumer<Style, String> out, Style parent) {
        Style s = style.applyTo(parent);
        if (key == null) {
            if (!text.isEmpty()) out.accept(s, text);
        } else {
            visitTranslation(Language.getInstance().getOrDefault(key), out, s);
        }
        for (Component c : siblings) c.visit(out, s);
    }

    /** Fills %s (in turn), %N$s (Nth arg) and %% in the translated format. */
    private void visitTranslation(String fmt, BiConsumer<Style, String> out, Style s) {
        StringBuilder lit = new StringBuilder();
        int next = 0;
        for (int i = 0; i < fmt.length(); i++) {
            char ch = fmt.charAt(i);
            if (ch != '%' || i + 1 >= fmt.length()) {
                lit.append(ch);
                continue;
            }
            int j = i + 1;
            while (j < fmt.length() && Character.isDigit(fmt.charAt(j))) j++;
            int index;
            if (fmt.charAt(i + 1) == '%') {
                lit.append('%');
                i++;
                continue;
            } else if (fmt.charAt(i + 1) == 's') {
                index = next++;
                j = i + 1;
            } else if (j > i + 1 && j + 1 < fmt.length() && fmt.charAt(j) == '$' && fmt.charAt(j + 1) == 's') {
                index = Integer.parseInt(fmt.substring(i + 1, j)) - 1;
                j++;
            } else {
                // An unknown %-sequence stays as literal text here, whereas Minecraft rejects the
                // format and shows the whole translated string raw.
                lit.append(ch);
                continue;
            }
            if (lit.length() > 0) out.accept(s, lit.toString());
            lit.setLength(0);
            // An argument index out of range prints nothing here, whereas Minecraft rejects the
            // format and shows the raw translated string instead.
            if (index >= 0 && index < args.length) {
                Object a = args[index];
                if (a instanceof Component c) c.visit(out, s);
                else out.accept(s, String.valueOf(a));
            }
            i = j;
        }
        if (lit.length() > 0) out.accept(s, lit.toString());
    }
}
