/*
 * Stand-in for codechicken.lib.render.CCRenderState of CodeChickenLib: the one shared render state,
 * here only its light matrix.
 */
package codechicken.lib.render;

import codechicken.lib.lighting.LightMatrix;

public class CCRenderState {
    private static final CCRenderState INSTANCE = new CCRenderState();

    public final LightMatrix lightMatrix = new LightMatrix();

    public static CCRenderState instance() {
        return INSTANCE;
    }

    /** Drops what an earlier draw left behind: the light matrix is located nowhere. */
    public void resetInstance() {
        this.lightMatrix.access = null;
    }
}
