/*
 * Stand-in for net.minecraft.util.MovementInput of Minecraft 1.7.10: the player's held movement keys.
 */
package net.minecraft.util;

public class MovementInput {
    /** sneak */
    public boolean field_78899_d;
}
