/*
 * Stand-in for net.minecraft.util.ResourceLocation of Minecraft 1.7.10: the name of a resource, here
 * only passed to the texture manager, which draws nothing.
 */
package net.minecraft.util;

public class ResourceLocation {
    public ResourceLocation(final String location) {}
}
