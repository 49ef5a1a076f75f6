// Stand-in for Minecraft's Component: literal text, or a key translated through the loaded en_us.json files.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class Component {
    private final String text;
    private final boolean translate;
    private ChatFormatting style;

    private Component(String text, boolean translate) { this.text = text; this.translate = translate; }

    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }

    public Component withStyle(ChatFormatting format) {
        // Replaces the earlier style, whereas the game merges formats and keeps bold when red
        // follows.
        style = format;
        return this;
    }

    public String getString() { return translate ? Language.getInstance().getOrDefault(text) : text; }
}
