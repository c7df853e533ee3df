/*
 * Stand-in for com.mojang.authlib.yggdrasil.YggdrasilMinecraftSessionService of authlib: answers
 * profile lookups from the profiles registered on it (no network), and reads textures from a
 * profile's "textures" property (base64 JSON, {"textures":{"SKIN":{"url":...}}}).
 */
package com.mojang.authlib.yggdrasil;

import com.google.common.collect.Iterables;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;
import com.mojang.authlib.properties.Property;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YggdrasilMinecraftSessionService implements MinecraftSessionService {
    private final Map<UUID, GameProfile> profiles = new ConcurrentHashMap<>();

    /**
     * Makes fillProfileProperties answer with this profile for its id.
     */
    public void register(final GameProfile profile) {
        this.profiles.put(profile.getId(), profile);
    }

    @Override
    public GameProfile fillProfileProperties(final GameProfile profile, final boolean requireSecure) {
        final GameProfile known = profile.getId() == null ? null : this.profiles.get(profile.getId());
        return known == null ? profile : known;
    }

    @Override
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> getTextures(final GameProfile profile, final boolean requireSecure) {
        final Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> textures = new EnumMap<>(MinecraftProfileTexture.Type.class);
        final Property property = Iterables.getFirst(profile.getProperties().get("textures"), null);
        if (property == null) {
            return textures;
        }

        final String json = new String(Base64.getMimeDecoder().decode(property.getValue()), StandardCharsets.UTF_8);
        for (final MinecraftProfileTexture.Type type : MinecraftProfileTexture.Type.values()) {
            // The url of the type's object, which may also hold one nested object (metadata).
            final Matcher matcher = Pattern.compile("\"" + type.name() + "\"\\s*:\\s*\\{(?:[^{}]|\\{[^{}]*\\})*?\"url\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
            if (matcher.find()) {
                textures.put(type, new MinecraftProfileTexture(matcher.group(1)));
            }
        }
        return textures;
    }
}
