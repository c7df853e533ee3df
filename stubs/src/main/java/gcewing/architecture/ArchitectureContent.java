/*
 * Stand-in for gcewing.architecture.ArchitectureContent of ArchitectureCraft: the mod's items.
 */
package gcewing.architecture;

import net.minecraft.item.Item;

public class ArchitectureContent {
    public final Item itemHammer = Item.register("architecturecraft:hammer", new Item());
}
