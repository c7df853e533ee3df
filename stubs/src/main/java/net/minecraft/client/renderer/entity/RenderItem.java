/*
 * Stand-in for net.minecraft.client.renderer.entity.RenderItem of Minecraft 1.7.10: item icons
 * cannot be drawn without a renderer, so nothing is drawn.
 */
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public void func_82406_b(final FontRenderer fontRenderer, final TextureManager textureManager, final ItemStack itemStack, final int x, final int y) {}
}
