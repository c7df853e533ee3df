/*
 * Stand-in for org.lwjgl.input.Keyboard of LWJGL 2: the key codes the mod binds by default.
 */
package org.lwjgl.input;

public final class Keyboard {
    public static final int KEY_P = 25;
    public static final int KEY_M = 50;

    private Keyboard() {}
}
