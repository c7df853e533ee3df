/*
 * Stand-in for org.lwjgl.opengl.GL12 of LWJGL 2: only the constant the mod passes to GL11.
 */
package org.lwjgl.opengl;

public final class GL12 {
    public static final int GL_RESCALE_NORMAL = 0x803A;

    private GL12() {}
}
