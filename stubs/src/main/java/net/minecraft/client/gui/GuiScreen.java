/*
 * Stand-in for net.minecraft.client.gui.GuiScreen of Minecraft 1.7.10: a screen sized and
 * initialised when shown; tooltips are recorded through the font renderer.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

public class GuiScreen extends Gui {
    public Minecraft field_146297_k;
    public FontRenderer field_146289_q;
    public int field_146294_l;
    public int field_146295_m;

    /**
     * setWorldAndResolution.
     */
    public void func_146280_a(final Minecraft minecraft, final int width, final int height) {
        this.field_146297_k = minecraft;
        this.field_146289_q = minecraft.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        func_73866_w_();
    }

    /**
     * initGui.
     */
    public void func_73866_w_() {}

    /**
     * drawScreen.
     */
    public void func_73863_a(final int mouseX, final int mouseY, final float partialTicks) {}

    /**
     * renderToolTip: the stack's description at the mouse.
     */
    public void func_146285_a(final ItemStack itemStack, final int x, final int y) {
        this.field_146289_q.func_78261_a(String.valueOf(itemStack), x, y, 0xFFFFFF);
    }

    /**
     * drawDefaultBackground.
     */
    public void func_146276_q_() {}
}
