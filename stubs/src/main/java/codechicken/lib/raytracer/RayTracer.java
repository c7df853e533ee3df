/*
 * Stand-in for codechicken.lib.raytracer.RayTracer of CodeChickenLib: where a client player's
 * clicks are traced from and how far they reach.
 */
package codechicken.lib.raytracer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Vec3;

public class RayTracer {
    /**
     * The eye: a 1.7.10 client player's posY already stands at eye height (its bounding box starts
     * 1.62 below), which is what MicroblockSupport's server eye offset is measured from.
     */
    public static Vec3 getStartVec(final EntityPlayer player) {
        return Vec3.func_72443_a(player.field_70165_t, player.field_70163_u, player.field_70161_v);
    }

    /** The host's block reach: 5 in creative mode, otherwise 4.5. */
    public static double getBlockReachDistance(final EntityPlayer player) {
        return player.field_71075_bZ.field_75098_d ? 5.0D : 4.5D;
    }
}
