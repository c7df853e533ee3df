/*
 * Stand-in for org.lwjgl.opengl.GL11 of LWJGL 2: no GL context can be had here, so the calls do
 * nothing.
 */
package org.lwjgl.opengl;

public final class GL11 {
    public static final int GL_LIGHTING = 0x0B50;

    private GL11() {}

    public static void glEnable(final int cap) {}

    public static void glDisable(final int cap) {}

    public static void glColor4f(final float red, final float green, final float blue, final float alpha) {}
}
