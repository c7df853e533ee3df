/*
 * Stand-in for net.minecraft.util.ResourceLocation of Minecraft 1.7.10: a "domain:path" name of a
 * resource; the domain defaults to "minecraft".
 */
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(final String location) {
        final int colon = location.indexOf(':');
        this.domain = colon < 0 ? "minecraft" : location.substring(0, colon);
        this.path = location.substring(colon + 1);
    }

    @Override
    public String toString() {
        return this.domain + ':' + this.path;
    }
}
