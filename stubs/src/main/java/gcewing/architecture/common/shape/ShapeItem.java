/*
 * Stand-in for gcewing.architecture.common.shape.ShapeItem of ArchitectureCraft: the item of the
 * shape block; using it places the block with a TileShape read from the stack and oriented by
 * the shape's placement rule.
 */
package gcewing.architecture.common.shape;

import gcewing.architecture.common.tile.TileShape;
import gcewing.architecture.compat.BlockCompatUtils;
import gcewing.architecture.compat.BlockPos;
import gcewing.architecture.compat.Vector3;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class ShapeItem extends ItemBlock {
    public ShapeItem(final Block block) {
        super(block);
    }

    /** Places on the clicked cell when replaceable, else across the side; the base is the cell behind the clicked face. */
    @Override
    public boolean func_77648_a(final ItemStack stack, final EntityPlayer player, final World world, final int x, final int y, final int z, final int side, final float hitX, final float hitY, final float hitZ) {
        final ForgeDirection dir = ForgeDirection.VALID_DIRECTIONS[side];
        final boolean here = world.func_147439_a(x, y, z).isReplaceable(world, x, y, z);
        final int tx = here ? x : x + dir.offsetX;
        final int ty = here ? y : y + dir.offsetY;
        final int tz = here ? z : z + dir.offsetZ;
        final TileShape tile = new TileShape();
        tile.readFromItemStack(stack);
        if (stack.field_77994_a <= 0 || tile.shape == null || !world.func_147439_a(tx, ty, tz).isReplaceable(world, tx, ty, tz)) {
            return false;
        }
        final BlockPos basePos = new BlockPos(tx - dir.offsetX, ty - dir.offsetY, tz - dir.offsetZ);
        tile.shape.orientOnPlacement(player, tile, basePos, BlockCompatUtils.getWorldBlockState(world, basePos), world.func_147438_o(basePos.x, basePos.y, basePos.z),
                EnumFacing.values()[side], new Vector3(x + hitX - tx - 0.5d, y + hitY - ty - 0.5d, z + hitZ - tz - 0.5d));
        if (!world.func_147465_d(tx, ty, tz, this.field_150939_a, 0, 3)) return false;
        world.func_147455_a(tx, ty, tz, tile);
        if (!player.field_71075_bZ.field_75098_d) stack.field_77994_a--;
        return true;
    }
}
