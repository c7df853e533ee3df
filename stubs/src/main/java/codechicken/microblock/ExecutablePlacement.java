/*
 * Stand-in for codechicken.microblock.ExecutablePlacement of ForgeMultipart: a placement worked
 * out from a click, ready to be put into the world.
 */
package codechicken.microblock;

import codechicken.lib.vec.BlockCoord;

import net.minecraft.world.World;

public abstract class ExecutablePlacement {
    private final BlockCoord pos;
    private final Microblock part;

    protected ExecutablePlacement(final BlockCoord pos, final Microblock part) {
        this.pos = pos;
        this.part = part;
    }

    public BlockCoord pos() {
        return this.pos;
    }

    /** The part as it stands after the placement. */
    public Microblock part() {
        return this.part;
    }

    public abstract void place(World world);
}
