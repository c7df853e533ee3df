/*
 * Stand-in for net.minecraft.client.gui.Gui of Minecraft 1.7.10: the stats icon texture and text
 * drawing through the font renderer.
 */
package net.minecraft.client.gui;

import net.minecraft.util.ResourceLocation;

public class Gui {
    public static final ResourceLocation field_110323_l = new ResourceLocation("textures/gui/container/stats_icons.png");

    public void func_73731_b(final FontRenderer fontRenderer, final String text, final int x, final int y, final int color) {
        fontRenderer.func_78261_a(text, x, y, color);
    }
}
