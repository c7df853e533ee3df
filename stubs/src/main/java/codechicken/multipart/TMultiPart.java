/*
 * Stand-in for codechicken.multipart.TMultiPart of ForgeMultipart: one part of a multipart block;
 * by default it drops nothing, has no boxes and draws nothing.
 */
package codechicken.multipart;

import codechicken.lib.raytracer.IndexedCuboid6;
import codechicken.lib.vec.Vector3;

import java.util.Collections;

import net.minecraft.item.ItemStack;

public abstract class TMultiPart {
    public abstract String getType();

    public Iterable<ItemStack> getDrops() {
        return Collections.emptyList();
    }

    /** Boxes in block-local coordinates (0..1). */
    public Iterable<IndexedCuboid6> getSubParts() {
        return Collections.emptyList();
    }

    /** Draws the part with its block at pos; true when something was drawn. */
    public boolean renderStatic(final Vector3 pos, final int pass) {
        return false;
    }
}
