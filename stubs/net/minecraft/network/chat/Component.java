// Stand-in for Minecraft's text component: literal text, or a key that reads the mod's en_us.json with %s filled from its arguments.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.util.FormattedCharSequence;

public final class Component {
    private static final Map<?, ?> LANGUAGE = load("/assets/emi_structures/lang/en_us.json");
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /**
     * Resolves at once from the mod's English file; Minecraft keeps the key and arguments and
     * reads the active language when shown.
     */
    public static Component translatable(String key, Object... args) {
        Object format = LANGUAGE.get(key);
        return new Component(format == null ? key : String.format((String) format, args));
    }

    public String getString() {
        return text;
    }

    public FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(text);
    }

    private static Map<?, ?> load(String resource) {
        try (Reader reader = new InputStreamReader(Component.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Map.class);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
