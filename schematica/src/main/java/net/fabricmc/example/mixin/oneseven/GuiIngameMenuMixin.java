/*
 * Declares a client-only mixin into class_385, extending class_388, that adds no fields, methods
 * or injections.
 */
package net.fabricmc.example.mixin.oneseven;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_385;
import net.minecraft.class_388;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_385.class)
@Environment(EnvType.CLIENT)
public abstract class GuiIngameMenuMixin extends class_388 {



}
