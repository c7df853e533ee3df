/*
 * Exposes class_1160's (int, String) constructor as a static factory through a Mixin invoker.
 * Mixin replaces the throwing body.
 */
package net.fabricmc.example.mixin;

import net.minecraft.class_1160;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1160.class)
public interface WorldTypeAccessor {

    @Invoker("<init>")
    static class_1160 createWorldType(int id, String name) {
        throw new UnsupportedOperationException();
    }

}
