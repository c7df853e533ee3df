/*
 * Exposes class_357's chatLines field as a raw List through a Mixin-generated accessor.
 */
package net.fabricmc.example.mixin;

import java.util.List;

import net.minecraft.class_357;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_357.class)
public interface GuiNewChatAccessor {
    @Accessor
    List getChatLines();
}
