/*
 * Stand-in for net.minecraft.client.gui.FontRenderer of Minecraft 1.7.10: every character is 6 px
 * wide, and each drawn string is recorded in drawn (text, position, colour) instead of rendered.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
    public static final int CHAR_WIDTH = 6;

    public final List<Drawn> drawn = new ArrayList<>();

    public int func_78256_a(final String text) {
        // The count includes § formatting codes and their following characters, unlike Minecraft,
        // where a formatting code and the character after it add no width.
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public String func_78269_a(final String text, final int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width / CHAR_WIDTH)));
    }

    /**
     * drawStringWithShadow.
     */
    public void func_78261_a(final String text, final int x, final int y, final int color) {
        this.drawn.add(new Drawn(text, x, y, color));
    }

    public static final class Drawn {
        public final String text;
        public final int x;
        public final int y;
        public final int color;

        Drawn(final String text, final int x, final int y, final int color) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.color = color;
        }

        @Override
        public String toString() {
            return this.text + " @" + this.x + "," + this.y + " #" + Integer.toHexString(this.color);
        }
    }
}
