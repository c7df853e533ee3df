/*
 * Decides whether a head stack that has only an owner name may stand in for a saved head with a
 * full profile, by checking the saved UUID against the session service. Checks never block: the
 * first check for a UUID queues a lookup on one background thread and returns false. Later checks
 * read the finished result from a cache of futures. revision rises after each lookup finishes, so
 * callers can notice that an earlier false answer might now differ.
 */
package com.github.galroren.schematica.client.util;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;

final class PlayerHeadProfiles {
    /**
     * A single daemon thread that exits after one idle minute, with at most 32 queued lookups; a
     * rejected submission throws from the cache loader, nothing is cached, and the lookup is
     * retried on a later call.
     */
    static final PlayerHeadProfiles INSTANCE = new PlayerHeadProfiles(
            () -> Minecraft.func_71410_x().func_152347_ac(),
            new ThreadPoolExecutor(
                    0,
                    1,
                    1L,
                    TimeUnit.MINUTES,
                    new ArrayBlockingQueue<>(32),
                    new ThreadFactoryBuilder()
                            .setNameFormat("Schematica player head lookup")
                            .setDaemon(true)
                            .build()
            )
    );

    /**
     * Caches futures, not results, so repeated checks for one UUID share a single lookup; at most
     * 256 entries, each dropped five minutes after being written, which also ends a cached
     * failure.
     */
    private final Cache<UUID, CompletableFuture<VerifiedProfile>> profiles = CacheBuilder.newBuilder()
            .maximumSize(256L)
            .expireAfterWrite(5L, TimeUnit.MINUTES)
            .build();
    private final AtomicInteger revision = new AtomicInteger();
    private final Supplier<MinecraftSessionService> sessionService;
    private final Executor executor;

    PlayerHeadProfiles(final Supplier<MinecraftSessionService> sessionService, final Executor executor) {
        this.sessionService = sessionService;
        this.executor = executor;
    }

    int getRevision() {
        return this.revision.get();
    }

    static boolean isNameOnly(final GameProfile profile) {
        return profile != null
                && profile.getId() == null
                && profile.getProperties().isEmpty();
    }

    boolean matchesNameOnlyStock(final GameProfile stock, final GameProfile saved) {
        // The stock must be name-only and the saved profile must carry an id with the same name,
        // ignoring case, before any lookup is made.
        if (!isNameOnly(stock) || saved == null || saved.getId() == null
                || !stock.getName().equalsIgnoreCase(saved.getName())) {
            return false;
        }

        try {
            // getNow(null) yields false while the lookup is pending; a match also needs the
            // verified name to agree and the verified skin URL to equal the one read from the
            // saved profile's own textures.
            final VerifiedProfile verified = this.profiles.get(saved.getId(), () -> lookup(saved.getId())).getNow(null);
            return verified != null
                    && stock.getName().equalsIgnoreCase(verified.name)
                    && Objects.equals(verified.skinUrl, skinUrl(this.sessionService.get(), saved, false));
        } catch (final ExecutionException | RuntimeException e) {
            return false;
        }
    }

    private CompletableFuture<VerifiedProfile> lookup(final UUID id) {
        final CompletableFuture<VerifiedProfile> result = new CompletableFuture<>();
        this.executor.execute(() -> {
            result.complete(resolve(id));
            // The revision is bumped only after the future completes, so a caller that sees the
            // new value also finds the result ready.
            this.revision.incrementAndGet();
        });
        return result;
    }

    private VerifiedProfile resolve(final UUID id) {
        try {
            final MinecraftSessionService service = this.sessionService.get();
            // A failed, mismatched or incomplete answer becomes null and stays cached until
            // expiry, so the head keeps failing to match until then.
            final GameProfile profile = service.fillProfileProperties(new GameProfile(id, null), true);
            if (profile == null || !id.equals(profile.getId()) || !profile.isComplete()) {
                return null;
            }

            return new VerifiedProfile(profile.getName(), skinUrl(service, profile, true));
        } catch (final RuntimeException ignored) {
            return null;
        }
    }

    static String skinUrl(final MinecraftSessionService service, final GameProfile profile,
                          final boolean requireSecure) {
        // Returns null when the profile has no SKIN texture.
        final MinecraftProfileTexture skin = service.getTextures(profile, requireSecure)
                .get(MinecraftProfileTexture.Type.SKIN);
        return skin == null ? null : skin.getUrl();
    }

    private static final class VerifiedProfile {
        final String name;
        final String skinUrl;

        VerifiedProfile(final String name, final String skinUrl) {
            this.name = name;
            this.skinUrl = skinUrl;
        }
    }
}
