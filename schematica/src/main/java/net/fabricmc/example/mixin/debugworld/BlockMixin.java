/*
 * Declares an empty class with no mixin target or members.
 */
package net.fabricmc.example.mixin.debugworld;

public class BlockMixin {}
