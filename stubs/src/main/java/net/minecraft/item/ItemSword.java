/*
 * Stand-in for net.minecraft.item.ItemSword of Minecraft 1.7.10: a sword item (not used to break blocks).
 */
package net.minecraft.item;

public class ItemSword extends Item {}
