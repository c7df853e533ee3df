/*
 * Stand-in for com.mojang.authlib.GameProfile of authlib: a player's id, name and properties
 * (e.g. the signed "textures" property).
 */
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;

import java.util.UUID;

/**
 * Unlike authlib's GameProfile, it defines no equals or hashCode, so profiles with equal id and
 * name compare unequal.
 */
public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    public GameProfile(final UUID id, final String name) {
        if (id == null && isBlank(name)) {
            throw new IllegalArgumentException("Name and ID cannot both be blank");
        }
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public PropertyMap getProperties() {
        return this.properties;
    }

    public boolean isComplete() {
        return this.id != null && !isBlank(this.name);
    }

    private static boolean isBlank(final String text) {
        return text == null || text.trim().isEmpty();
    }
}
