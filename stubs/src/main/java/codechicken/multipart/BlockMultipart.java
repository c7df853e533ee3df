/*
 * Stand-in for codechicken.multipart.BlockMultipart of ForgeMultipart: the block of every multipart
 * cell; it carries a TileMultipart and ray traces against its parts' boxes.
 */
package codechicken.multipart;

import codechicken.lib.raytracer.IndexedCuboid6;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import scala.collection.Iterator;

public class BlockMultipart extends Block {
    public static final BlockMultipart INSTANCE = Block.register("ForgeMultipart:block", new BlockMultipart());

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean hasTileEntity(final int meta) {
        return true;
    }

    @Override
    public TileEntity createTileEntity(final World world, final int meta) {
        return new TileMultipart();
    }

    /**
     * The nearest hit on any part's box. Like other traces it leaves the block's bounds set (to the
     * last box tried).
     */
    @Override
    public MovingObjectPosition func_149731_a(final World world, final int x, final int y, final int z, final Vec3 start, final Vec3 end) {
        final TileEntity tileEntity = world.func_147438_o(x, y, z);
        if (!(tileEntity instanceof TileMultipart)) {
            return null;
        }
        MovingObjectPosition nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        final Iterator<TMultiPart> parts = ((TileMultipart) tileEntity).partList().iterator();
        while (parts.hasNext()) {
            for (final IndexedCuboid6 box : parts.next().getSubParts()) {
                this.func_149676_a(box.min.x, box.min.y, box.min.z, box.max.x, box.max.y, box.max.z);
                final MovingObjectPosition hit = super.func_149731_a(world, x, y, z, start, end);
                if (hit != null) {
                    final Vec3 at = hit.field_72307_f;
                    final double distance = start.func_72445_d(at.field_72450_a, at.field_72448_b, at.field_72449_c);
                    if (distance < nearestDistance) {
                        nearest = hit;
                        nearestDistance = distance;
                    }
                }
            }
        }
        return nearest;
    }
}
