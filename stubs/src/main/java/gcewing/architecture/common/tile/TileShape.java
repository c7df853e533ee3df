/*
 * Stand-in for gcewing.architecture.common.tile.TileShape of ArchitectureCraft: a placed shape with
 * its materials, disabled connections and orientation (side 0..5, turn 0..3, sideways offset).
 */
package gcewing.architecture.common.tile;

import gcewing.architecture.common.shape.Shape;
import gcewing.architecture.compat.BlockState;
import gcewing.architecture.compat.IBlockState;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Plain fields hold a placed shape's materials, disabled connections and orientation;
 * readFromItemStack sets shape, base material and connections from a stack's tag, and nothing when
 * the stack has no tag.
 */
public class TileShape extends TileArchitecture {
    public Shape shape;
    public IBlockState baseBlockState;
    public IBlockState secondaryBlockState;
    public int disabledConnections;
    public int side;
    public int turn;
    private double offsetX;

    public double getOffsetX() {
        return this.offsetX;
    }

    public void setOffsetX(final double offsetX) {
        this.offsetX = offsetX;
    }

    public void setSide(final int side) {
        this.side = side;
    }

    public void setTurn(final int turn) {
        this.turn = turn;
    }

    /** Reads what blockStackWithTileEntity wrote: shape, base material and disabled connections. */
    public void readFromItemStack(final ItemStack stack) {
        final NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) return;
        this.shape = tag.func_74764_b("Shape") ? Shape.values()[tag.func_74762_e("Shape")] : null;
        final Block base = Block.func_149684_b(tag.func_74779_i("BaseName"));
        this.baseBlockState = base == null ? null : new BlockState(base, tag.func_74762_e("BaseData"));
        this.disabledConnections = tag.func_74762_e("Disconnected");
    }
}
