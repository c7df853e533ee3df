/*
 * Lets other code call class_605's write method with a DataOutput through a Mixin-generated
 * invoker.
 */
package net.fabricmc.example.mixin;

import java.io.DataOutput;

import net.minecraft.class_605;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_605.class)
public interface NBTBaseAccessor {

    @Invoker
    void callWrite(DataOutput output);

}
