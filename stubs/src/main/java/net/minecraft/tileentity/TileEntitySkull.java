/*
 * Stand-in for net.minecraft.tileentity.TileEntitySkull of Minecraft 1.7.10: a skull's type
 * (3 = player head) and owner profile.
 */
package net.minecraft.tileentity;

import com.mojang.authlib.GameProfile;

public class TileEntitySkull extends TileEntity {
    private int type;
    private GameProfile owner;

    public int func_145904_a() { return this.type; }

    public GameProfile func_152108_a() { return this.owner; }

    /** setType */
    public void func_152107_a(final int type) { this.type = type; }

    /** setPlayerProfile; also makes it a player head */
    public void func_152106_a(final GameProfile owner) {
        this.type = 3;
        this.owner = owner;
    }
}
