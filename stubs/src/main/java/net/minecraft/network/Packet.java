/*
 * Stand-in for net.minecraft.network.Packet of Minecraft 1.7.10: a message to the server; the
 * client packets here are plain value holders.
 */
package net.minecraft.network;

public abstract class Packet {}
