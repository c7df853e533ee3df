/*
 * Stand-in for codechicken.microblock.AdditionPlacement of ForgeMultipart: adds a new part, turning
 * a free cell into a multipart block first.
 */
package codechicken.microblock;

import codechicken.lib.vec.BlockCoord;
import codechicken.multipart.BlockMultipart;
import codechicken.multipart.TileMultipart;

import net.minecraft.world.World;

public class AdditionPlacement extends ExecutablePlacement {
    public AdditionPlacement(final BlockCoord pos, final Microblock part) {
        super(pos, part);
    }

    @Override
    public void place(final World world) {
        final BlockCoord pos = this.pos();
        if (!(world.func_147438_o(pos.x, pos.y, pos.z) instanceof TileMultipart)) {
            world.func_147465_d(pos.x, pos.y, pos.z, BlockMultipart.INSTANCE, 0, 3);
        }
        ((TileMultipart) world.func_147438_o(pos.x, pos.y, pos.z)).addPart(this.part());
    }
}
