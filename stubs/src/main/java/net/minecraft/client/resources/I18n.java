/*
 * Stand-in for net.minecraft.client.resources.I18n of Minecraft 1.7.10: translates keys from the
 * mod's en_US lang file on the classpath (key=value lines); an unknown key is its own translation.
 */
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class I18n {
    private static final String LANG_FILE = "/assets/schematica/lang/en_US.lang";
    private static Map<String, String> translations;

    public static String func_135052_a(final String key, final Object... args) {
        // A malformed pattern or a missing argument throws IllegalFormatException here, whereas
        // Minecraft's locale catches it and returns a "Format error" string.
        return String.format(translations().getOrDefault(key, key), args);
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            final Map<String, String> map = new HashMap<>();
            try (InputStream in = I18n.class.getResourceAsStream(LANG_FILE)) {
                if (in != null) {
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        final int eq = line.indexOf('=');
                        if (eq > 0 && !line.startsWith("#")) {
                            map.put(line.substring(0, eq).trim(), line.substring(eq + 1));
                        }
                    }
                }
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
            translations = map;
        }
        return translations;
    }
}
