/*
 * Stand-in for cpw.mods.fml.common.registry.GameRegistry of FML for 1.7.10: finds items registered
 * under "modId:name" (see Item.register).
 */
package cpw.mods.fml.common.registry;

import net.minecraft.item.Item;

public class GameRegistry {
    /** null when not registered */
    public static Item findItem(final String modId, final String name) {
        return Item.REGISTRY.get(modId + ":" + name);
    }
}
