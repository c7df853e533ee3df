/*
 * Stand-in for net.minecraft.nbt.NBTUtil of Minecraft 1.7.10: a GameProfile to and from a tag with
 * "Name", "Id" (UUID text) and "Properties" (name -> list of {Value, Signature}).
 */
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.UUID;

public class NBTUtil {
    /** readGameProfileFromNBT; null without name and id, or when the id is not a UUID */
    public static GameProfile func_152459_a(final NBTTagCompound tag) {
        final String name = tag.func_150297_b("Name", 8) ? tag.func_74779_i("Name") : null;
        final String id = tag.func_150297_b("Id", 8) ? tag.func_74779_i("Id") : null;
        if (name == null && id == null) return null;
        final GameProfile profile;
        try {
            profile = new GameProfile(id == null ? null : UUID.fromString(id), name);
        } catch (final IllegalArgumentException e) {
            // In this stub a malformed Id gives no profile, unlike Minecraft, which builds the
            // profile with a null UUID.
            return null;
        }
        final NBTTagCompound properties = tag.func_74775_l("Properties");
        for (final String key : properties.func_150296_c()) {
            final NBTTagList list = properties.func_150295_c(key, 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                final NBTTagCompound entry = list.func_150305_b(i);
                final String signature = entry.func_150297_b("Signature", 8) ? entry.func_74779_i("Signature") : null;
                profile.getProperties().put(key, new Property(key, entry.func_74779_i("Value"), signature));
            }
        }
        return profile;
    }

    /** writeGameProfile into tag */
    public static NBTTagCompound func_152460_a(final NBTTagCompound tag, final GameProfile profile) {
        if (profile.getName() != null && !profile.getName().isEmpty()) tag.func_74778_a("Name", profile.getName());
        if (profile.getId() != null) tag.func_74778_a("Id", profile.getId().toString());
        if (!profile.getProperties().isEmpty()) {
            final NBTTagCompound properties = new NBTTagCompound();
            for (final String key : profile.getProperties().keySet()) {
                final NBTTagList list = new NBTTagList();
                for (final Property property : profile.getProperties().get(key)) {
                    final NBTTagCompound entry = new NBTTagCompound();
                    entry.func_74778_a("Value", property.getValue());
                    if (property.getSignature() != null) entry.func_74778_a("Signature", property.getSignature());
                    list.func_74742_a(entry);
                }
                properties.func_74782_a(key, list);
            }
            tag.func_74782_a("Properties", properties);
        }
        return tag;
    }
}
