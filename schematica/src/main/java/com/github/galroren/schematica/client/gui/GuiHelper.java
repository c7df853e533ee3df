/*
 * Draws an 18-pixel textured slot square and, when the stack has a non-null func_77973_b, renders
 * that stack on top of it. The item call is wrapped in rescale-normal and paired RenderHelper
 * calls, each turned on before and off after, so the GL state is back as it was once the call
 * returns.
 */
package com.github.galroren.schematica.client.gui;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class GuiHelper {
    /**
     * One renderer is created once and shared by every call.
     */
    private static final RenderItem renderItem = new RenderItem();

    public static void drawItemStack(TextureManager textureManager, FontRenderer fontRenderer, int x, int y, ItemStack itemStack) {
        // The slot is drawn first so the item is drawn over it.
        drawItemStackSlot(textureManager, x, y);

        // A null stack, or one whose func_77973_b is null, gets only the empty slot.
        if (itemStack != null && itemStack.func_77973_b() != null) {
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            RenderHelper.func_74520_c();
            // The quad spans x+1 to x+19, so an offset of 2 keeps the item inside it.
            renderItem.func_82406_b(fontRenderer, textureManager, itemStack, x + 2, y + 2);
            RenderHelper.func_74518_a();
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        }
    }

    public static void drawItemStackSlot(TextureManager textureManager, int x, int y) {
        // Resetting to opaque white keeps an earlier colour from tinting the texture.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        textureManager.func_110577_a(Gui.field_110323_l);

        final Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        // 0.0078125 is 1/128, so the 18-pixel square samples texture coordinates 0 to 18/128, the
        // top-left 18x18 area of the bound texture; vertices run bottom-left, bottom-right,
        // top-right, top-left.
        tessellator.func_78374_a(x + 1 + 0, y + 1 + 18, 0.0D, (0 + 0) * 0.0078125F, (0 + 18) * 0.0078125F);
        tessellator.func_78374_a(x + 1 + 18, y + 1 + 18, 0.0D, (0 + 18) * 0.0078125F, (0 + 18) * 0.0078125F);
        tessellator.func_78374_a(x + 1 + 18, y + 1 + 0, 0.0D, (0 + 18) * 0.0078125F, (0 + 0) * 0.0078125F);
        tessellator.func_78374_a(x + 1 + 0, y + 1 + 0, 0.0D, (0 + 0) * 0.0078125F, (0 + 0) * 0.0078125F);
        tessellator.func_78381_a();
    }
}
