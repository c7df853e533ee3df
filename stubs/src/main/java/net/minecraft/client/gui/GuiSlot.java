/*
 * Stand-in for net.minecraft.client.gui.GuiSlot of Minecraft 1.7.10: a list of rows in a
 * 220-px-wide column centred in width; drawing calls the subclass's background and row hooks for
 * every row between top and bottom. No scrolling or mouse input.
 */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;

public abstract class GuiSlot {
    private static final int LIST_WIDTH = 220;

    private final int width;
    private final int top;
    private final int bottom;
    private final int slotHeight;

    public GuiSlot(final Minecraft minecraft, final int width, final int height, final int top, final int bottom, final int slotHeight) {
        this.width = width;
        this.top = top;
        this.bottom = bottom;
        this.slotHeight = slotHeight;
    }

    protected abstract int func_148127_b();

    protected abstract void func_148144_a(int slot, boolean doubleClick, int mouseX, int mouseY);

    protected abstract boolean func_148131_a(int slot);

    protected abstract void func_148123_a();

    protected void drawContainerBackground(final Tessellator tessellator) {}

    protected abstract void func_148126_a(int slot, int x, int y, int slotHeight, Tessellator tessellator, int mouseX, int mouseY);

    /**
     * drawScreen: background, then each row whose area lies at least partly between top and bottom.
     */
    public void func_148128_a(final int mouseX, final int mouseY, final float partialTicks) {
        func_148123_a();
        final Tessellator tessellator = Tessellator.field_78398_a;
        drawContainerBackground(tessellator);
        final int x = this.width / 2 - LIST_WIDTH / 2;
        for (int slot = 0; slot < func_148127_b(); slot++) {
            final int y = this.top + 4 + slot * this.slotHeight;
            if (y < this.bottom && y + this.slotHeight > this.top) {
                func_148126_a(slot, x, y, this.slotHeight, tessellator, mouseX, mouseY);
            }
        }
    }
}
