/*
 * Stand-in for net.minecraft.util.Direction of Minecraft 1.7.10: tables between side ids (0..5) and
 * horizontal directions (0 south, 1 west, 2 north, 3 east).
 */
package net.minecraft.util;

public class Direction {
    /** directionToFacing: direction 0..3 -> side id */
    public static final int[] field_71582_c = {3, 4, 2, 5};
    /** facingToDirection: side id -> direction, -1 for down/up */
    public static final int[] field_71579_d = {-1, -1, 2, 0, 1, 3};
    /** rotateOpposite */
    public static final int[] field_71580_e = {2, 3, 0, 1};
}
