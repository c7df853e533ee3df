/*
 * Stand-in for net.minecraft.client.multiplayer.WorldClient of Minecraft 1.7.10: the client's world.
 */
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {}
