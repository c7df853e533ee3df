/*
 * Stand-in for net.minecraft.client.renderer.RenderHelper of Minecraft 1.7.10: lighting switches,
 * no-ops without a renderer.
 */
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74520_c() {}

    public static void func_74518_a() {}
}
