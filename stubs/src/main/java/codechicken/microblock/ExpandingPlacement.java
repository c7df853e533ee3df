/*
 * Stand-in for codechicken.microblock.ExpandingPlacement of ForgeMultipart: grows a placed part
 * of the same kind in its slot; part() is the grown part.
 */
package codechicken.microblock;

import codechicken.lib.vec.BlockCoord;
import codechicken.multipart.TileMultipart;

import net.minecraft.world.World;

public class ExpandingPlacement extends ExecutablePlacement {
    private final Microblock grown;

    public ExpandingPlacement(final BlockCoord pos, final Microblock part, final Microblock grown) {
        super(pos, part);
        this.grown = grown;
    }

    @Override
    public void place(final World world) {
        final TileMultipart tile = (TileMultipart) world.func_147438_o(this.pos().x, this.pos().y, this.pos().z);
        tile.remPart(this.grown);
        tile.addPart(this.part());
    }
}
