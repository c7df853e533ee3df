/*
 * Stand-in for codechicken.lib.lighting.LightMatrix of CodeChickenLib: the block access lighting is
 * sampled from while parts are drawn.
 */
package codechicken.lib.lighting;

import net.minecraft.world.IBlockAccess;

public class LightMatrix {
    public IBlockAccess access;

    public void locate(final IBlockAccess access, final int x, final int y, final int z) {
        this.access = access;
    }
}
