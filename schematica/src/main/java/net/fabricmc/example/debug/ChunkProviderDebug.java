/*
 * Builds chunks for a debug world. Each request makes a new empty chunk; when the coordinates are
 * in range and DebugWorldHelper.CHUNKS has a match, the stored chunk's data is copied in. Saving,
 * populating and unloading do nothing and report success. Creature lists come from the world's
 * biome.
 */
package net.fabricmc.example.debug;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1150;
import net.minecraft.class_1167;
import net.minecraft.class_1170;
import net.minecraft.class_1193;
import net.minecraft.class_1196;
import net.minecraft.class_33;
import net.minecraft.class_835;
import net.minecraft.class_841;
import net.minecraft.class_872;

public class ChunkProviderDebug implements class_1193 {

    private class_1150 worldObj;
    private class_835 chunkMapping = new class_835();
    private final List<class_33> structureGenerators = new ArrayList<>();

    public ChunkProviderDebug(class_1150 world) {
        this.worldObj = world;
    }

    /**
     * Delegates to method_3873, so each call builds a fresh chunk and this provider keeps no
     * cache.
     */
    public class_1196 method_3871(int chunkX, int chunkY) { // provideChunk
        return method_3873(chunkX, chunkY);
    }

    public class_1196 method_3873(int chunkX, int chunkY) { // loadChunk
        class_1196 chunk = new class_1196(this.worldObj, chunkX, chunkY);
        // The first coordinate must be 0 to 8 and the second 0 to DebugWorldHelper.maxY. For
        // example, (8, 0) is looked up, while (9, 0) and (-1, 0) come back empty.
        if (chunkX >= 0 && chunkX <= 8 && chunkY >= 0 && chunkY <= DebugWorldHelper.maxY) {
            DebugWorldHelper.ChunkData data = new DebugWorldHelper.ChunkData(chunkX, chunkY);
            class_1196 thing = DebugWorldHelper.CHUNKS.get(data);
            // When no entry matches, the blank chunk is returned as is.
            if (thing == null) {
                return chunk;
            } else {
                chunk.method_3896(thing.method_3918());
                // Called after method_3896 has copied in the stored chunk's method_3918 result.
                chunk.method_3897();
                return chunk;
            }
        } else return chunk;
    }

    /**
     * Always true, so callers treat any coordinate as already present.
     */
    public boolean method_3864(int chunkX, int chunkY) { // chunkExists or isChunkLoaded
        return true;
    }

    public void method_3867(class_1193 chunkProvider, int chunkX, int chunkZ) { // populate

    }

    public boolean method_3868(boolean flag, class_841 progressUpdate) { // saveChunks
        return true;
    }

    public void method_4727() { // unload100OldChunks

    }

    public boolean method_3869() { // canSave
        return true;
    }

    public boolean method_3870() {
        return true;
    }

    public String method_3872() { // makeString
        return "DebugLevelSource";
    }

    public List method_3865(class_872 creatureType, int x, int y, int z) { //getPossibleCreatures
        class_1170 biome = worldObj.method_3773(x, z);
        // Returns null, not an empty list, when the world has no biome at (x, z).
        return biome == null ? null : biome.method_3823(creatureType);
    }

    public class_1167 method_3866(class_1150 world, String structureName, int x, int y, int z) { // findNearestMapFeature
        return null;
    }

    public int method_3874() { // getLoadedChunkCount
        // Reports zero loaded chunks, since chunks are never retained.
        return 0;
    }

    public void method_4702(int chunkX, int chunkZ) {

    }
}
