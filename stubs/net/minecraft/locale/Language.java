// Stand-in for Minecraft's Language: only what Blighted Forge calls, reading en_us.json from the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** The en_us table of every assets/&lt;namespace&gt;/lang/en_us.json on the classpath, read once on first use. */
public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) readDir(Paths.get(url.toURI()));
                else if (url.getProtocol().equals("jar")) readJar(((JarURLConnection) url.openConnection()).getJarFileURL());
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
    }

    private void readDir(Path assets) throws IOException {
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path ns : (Iterable<Path>) namespaces::iterator) {
                Path file = ns.resolve("lang/en_us.json");
                if (Files.isRegularFile(file)) {
                    try (InputStream in = Files.newInputStream(file)) {
                        read(in);
                    }
                }
            }
        }
    }

    private void readJar(URL jarUrl) throws Exception {
        try (JarFile jar = new JarFile(Paths.get(jarUrl.toURI()).toFile())) {
            for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator) {
                if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
                    try (InputStream in = jar.getInputStream(e)) {
                        read(in);
                    }
                }
            }
        }
    }

    private void read(InputStream in) {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Values are stored unchanged here, whereas Minecraft's loader rewrites %d and %f
            // placeholders to %s, so those placeholders come out as literal text in this stub.
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                table.put(e.getKey(), e.getValue().getAsString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host: the translation, or the key itself when there is none. */
    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    /** Host: whether a translation exists for the key. */
    public boolean has(String key) {
        return table.containsKey(key);
    }

    /** The text's styled pieces, left to right. */
    public FormattedCharSequence getVisualOrder(FormattedText text) {
        // The pieces keep their logical order in this stub, whereas Minecraft's reorders
        // right-to-left text for display.
        return out -> text.visit(out, Style.EMPTY);
    }
}
