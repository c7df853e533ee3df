/*
 * Stand-in for net.minecraft.client.renderer.texture.TextureManager of Minecraft 1.7.10: binding a
 * texture is a no-op without a renderer.
 */
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public void func_110577_a(final ResourceLocation location) {}
}
