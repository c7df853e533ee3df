/*
 * Stand-in for com.mojang.authlib.minecraft.MinecraftProfileTexture of authlib: the URL of one of a
 * profile's textures.
 */
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    private final String url;

    public MinecraftProfileTexture(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public enum Type {
        SKIN,
        CAPE
    }
}
