/*
 * Stand-in for net.minecraft.util.EnumFacing of Minecraft 1.7.10: the six sides in side-id order
 * (the same order as ForgeDirection).
 */
package net.minecraft.util;

public enum EnumFacing {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
