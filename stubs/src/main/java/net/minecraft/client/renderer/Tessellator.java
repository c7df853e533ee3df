/*
 * Stand-in for net.minecraft.client.renderer.Tessellator of Minecraft 1.7.10: no renderer can be
 * had here, so vertices are dropped.
 */
package net.minecraft.client.renderer;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    public void func_78382_b() {}

    public void func_78374_a(final double x, final double y, final double z, final double u, final double v) {}

    public int func_78381_a() {
        return 0;
    }
}
