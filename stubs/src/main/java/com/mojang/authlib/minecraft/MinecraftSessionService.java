/*
 * Stand-in for com.mojang.authlib.minecraft.MinecraftSessionService of authlib: profile and
 * texture lookups.
 */
package com.mojang.authlib.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Map;

public interface MinecraftSessionService {
    GameProfile fillProfileProperties(GameProfile profile, boolean requireSecure);

    Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(GameProfile profile, boolean requireSecure);
}
