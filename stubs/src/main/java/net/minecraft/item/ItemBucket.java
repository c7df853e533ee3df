/*
 * Stand-in for net.minecraft.item.ItemBucket of Minecraft 1.7.10: a bucket item (never printed).
 */
package net.minecraft.item;

public class ItemBucket extends Item {}
