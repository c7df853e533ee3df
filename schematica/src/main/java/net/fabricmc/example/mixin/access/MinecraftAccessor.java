/*
 * Reads class_1600's currentServerData field through a Mixin accessor and returns it as a
 * class_485.
 */
package net.fabricmc.example.mixin.access;

import net.minecraft.class_1600;
import net.minecraft.class_485;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1600.class)
public interface MinecraftAccessor {

    @Accessor("currentServerData")
    class_485 getCurrentServerData();

}
