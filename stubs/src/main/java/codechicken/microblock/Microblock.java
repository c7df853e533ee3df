/*
 * Stand-in for codechicken.microblock.Microblock of ForgeMultipart: a part of one material taking
 * a slot of its block, size eighths thick. Drawing is recorded in DRAWN instead of tessellated.
 */
package codechicken.microblock;

import codechicken.lib.raytracer.IndexedCuboid6;
import codechicken.lib.render.CCRenderState;
import codechicken.lib.vec.Cuboid6;
import codechicken.lib.vec.Vector3;
import codechicken.multipart.TMultiPart;
import codechicken.multipart.TSlottedPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.world.IBlockAccess;

public class Microblock extends TMultiPart implements TSlottedPart {
    /** Every renderStatic call, in order; clear it before drawing what is to be checked. */
    public static final List<Drawn> DRAWN = new ArrayList<>();

    private final CommonMicroClass microClass;
    private final int shape;
    private final int size;
    private final int material;

    public Microblock(final CommonMicroClass microClass, final int shape, final int size, final int material) {
        this.microClass = microClass;
        this.shape = shape;
        this.size = size;
        this.material = material;
    }

    public int getSize() {
        return this.size;
    }

    public int getShape() {
        return this.shape;
    }

    public int getMaterial() {
        return this.material;
    }

    public CommonMicroClass microClass() {
        return this.microClass;
    }

    public int itemClassID() {
        return this.microClass.classID;
    }

    @Override
    public String getType() {
        return this.microClass.name;
    }

    @Override
    public int getSlotMask() {
        return 1 << this.shape;
    }

    /** The whole cell cut down to size / 8 from the slot's side. */
    @Override
    public Iterable<IndexedCuboid6> getSubParts() {
        final double thickness = this.size / 8.0D;
        final Cuboid6 box = new Cuboid6(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D).setSide(this.shape ^ 1, (this.shape & 1) == 0 ? thickness : 1.0D - thickness);
        return Collections.singletonList(new IndexedCuboid6(box));
    }

    /** Item pieces of power-of-two sizes, largest first, that add up to the size (6 gives 4 and 2). */
    @Override
    public Iterable<ItemStack> getDrops() {
        final List<ItemStack> drops = new ArrayList<>();
        for (int left = this.size; left > 0; ) {
            final int piece = Integer.highestOneBit(left);
            drops.add(ItemMicroPart.create(this.itemClassID() << 8 | piece, this.material));
            left -= piece;
        }
        return drops;
    }

    @Override
    public boolean renderStatic(final Vector3 pos, final int pass) {
        DRAWN.add(new Drawn(this, pos, pass, CCRenderState.instance().lightMatrix.access));
        return true;
    }

    /** One recorded draw: the part, its block position, the pass and the block access lit from. */
    public static final class Drawn {
        public final Microblock part;
        public final Vector3 pos;
        public final int pass;
        public final IBlockAccess lighting;

        private Drawn(final Microblock part, final Vector3 pos, final int pass, final IBlockAccess lighting) {
            this.part = part;
            this.pos = pos;
            this.pass = pass;
            this.lighting = lighting;
        }
    }
}
