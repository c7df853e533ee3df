/*
 * Stand-in for codechicken.microblock.MicroblockPlacement of ForgeMultipart: works out what a click
 * with a microblock item of some size and material would place.
 */
package codechicken.microblock;

import codechicken.lib.raytracer.IndexedCuboid6;
import codechicken.lib.vec.BlockCoord;
import codechicken.lib.vec.Vector3;
import codechicken.multipart.TMultiPart;
import codechicken.multipart.TSlottedPart;
import codechicken.multipart.TileMultipart;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import scala.collection.Iterator;

public class MicroblockPlacement {
    private static final double EPSILON = 1.0E-5D;

    private final EntityPlayer player;
    private final MovingObjectPosition hit;
    private final int size;
    private final int material;
    private final PlacementProperties properties;

    /** checkMaterial (set for survival players) has no effect here: every material id is usable. */
    public MicroblockPlacement(final EntityPlayer player, final MovingObjectPosition hit, final int size, final int material, final boolean checkMaterial, final PlacementProperties properties) {
        this.player = player;
        this.hit = hit;
        this.size = size;
        this.material = material;
        this.properties = properties;
    }

    /**
     * A click on a part's face inside its cell places into that cell, any other click into the
     * cell beyond the clicked face; the slot comes from PlacementProperties.placementSlot. Without
     * sneaking, a click on the free face of a part of this class and material grows that part
     * instead (ExpandingPlacement). Null when the slot is taken or the cell is neither free nor
     * multipart.
     */
    public ExecutablePlacement apply() {
        if (this.size < 1 || this.size > 8) {
            return null;
        }
        final World world = this.player.field_70170_p;
        final BlockCoord hitPos = new BlockCoord(this.hit.field_72311_b, this.hit.field_72312_c, this.hit.field_72309_d);
        final int side = this.hit.field_72310_e;
        final Vec3 at = this.hit.field_72307_f;
        final Vector3 local = new Vector3(at.field_72450_a - hitPos.x, at.field_72448_b - hitPos.y, at.field_72449_c - hitPos.z);
        final double depth = PlacementProperties.along(local, side);
        final TileEntity hitTile = world.func_147438_o(hitPos.x, hitPos.y, hitPos.z);
        final boolean inside = hitTile instanceof TileMultipart && ((side & 1) == 0 ? depth > EPSILON : depth < 1.0D - EPSILON);
        if (inside && !this.player.func_70093_af()) {
            final ExecutablePlacement expanding = this.expand((TileMultipart) hitTile, hitPos, side, depth);
            if (expanding != null) {
                return expanding;
            }
        }

        final int slot = this.properties.placementSlot(side, local);
        final BlockCoord pos = inside ? hitPos : hitPos.offset(side);
        final TileEntity tile = world.func_147438_o(pos.x, pos.y, pos.z);
        final boolean free = tile instanceof TileMultipart ? fits((TileMultipart) tile, slot, this.size, null) : world.func_147437_c(pos.x, pos.y, pos.z);
        return free ? new AdditionPlacement(pos, new Microblock(this.properties.microClass, slot, this.size, this.material)) : null;
    }

    private ExecutablePlacement expand(final TileMultipart tile, final BlockCoord pos, final int side, final double depth) {
        final Iterator<TMultiPart> parts = tile.partList().iterator();
        while (parts.hasNext()) {
            final TMultiPart part = parts.next();
            if (!(part instanceof Microblock)) {
                continue;
            }
            final Microblock placed = (Microblock) part;
            if (placed.microClass() != this.properties.microClass || placed.getMaterial() != this.material || placed.getShape() != (side ^ 1)
                    || !fits(tile, placed.getShape(), placed.getSize() + this.size, placed)) {
                continue;
            }
            for (final IndexedCuboid6 box : placed.getSubParts()) {
                if (Math.abs(box.getSide(side) - depth) < EPSILON) {
                    return new ExpandingPlacement(pos, new Microblock(placed.microClass(), placed.getShape(), placed.getSize() + this.size, this.material), placed);
                }
            }
        }
        return null;
    }

    /** No other slotted part takes the slot, and a part in the opposite slot leaves room for size. */
    private static boolean fits(final TileMultipart tile, final int slot, final int size, final TMultiPart ignored) {
        if (size > 8) {
            return false;
        }
        final Iterator<TMultiPart> parts = tile.partList().iterator();
        while (parts.hasNext()) {
            final TMultiPart part = parts.next();
            if (part == ignored || !(part instanceof TSlottedPart)) {
                continue;
            }
            if ((((TSlottedPart) part).getSlotMask() & 1 << slot) != 0
                    || part instanceof Microblock && ((Microblock) part).getShape() == (slot ^ 1) && ((Microblock) part).getSize() + size > 8) {
                return false;
            }
        }
        return true;
    }
}
