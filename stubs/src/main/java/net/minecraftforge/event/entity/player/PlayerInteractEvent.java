/*
 * Stand-in for net.minecraftforge.event.entity.player.PlayerInteractEvent of Forge for 1.7.10: a
 * player's click on a block face; no handlers are registered here, so both results stay DEFAULT.
 */
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Event;

public class PlayerInteractEvent extends Event {
    public Result useBlock = Result.DEFAULT;
    public Result useItem = Result.DEFAULT;

    public enum Action {
        RIGHT_CLICK_AIR,
        RIGHT_CLICK_BLOCK,
        LEFT_CLICK_BLOCK
    }
}
