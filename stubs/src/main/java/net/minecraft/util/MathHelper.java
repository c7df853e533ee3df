/*
 * Stand-in for net.minecraft.util.MathHelper of Minecraft 1.7.10.
 */
package net.minecraft.util;

public class MathHelper {
    /** floor_double */
    public static int func_76128_c(final double value) {
        return (int) Math.floor(value);
    }
}
