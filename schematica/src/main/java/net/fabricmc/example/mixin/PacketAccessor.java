/*
 * Exposes class_700's static writeNBTTagCompound to other code through a Mixin invoker. The
 * throwing body is replaced by Mixin when the interface is applied.
 */
package net.fabricmc.example.mixin;

import java.io.DataOutput;
import java.io.IOException;

import net.minecraft.class_322;
import net.minecraft.class_700;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_700.class)
public interface PacketAccessor {

    @Invoker
    static void callWriteNBTTagCompound(class_322 tag, DataOutput output) throws IOException {
        throw new UnsupportedOperationException();
    }

}
