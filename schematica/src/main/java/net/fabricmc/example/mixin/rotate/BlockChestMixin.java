/*
 * Adds getFacing(int) to class_118. The constructor only passes id and material to class_197.
 */
package net.fabricmc.example.mixin.rotate;

import net.minecraft.class_118;
import net.minecraft.class_1354;
import net.minecraft.class_197;
import net.minecraft.class_63;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_118.class)
public abstract class BlockChestMixin extends class_197 {

    protected BlockChestMixin(int id, class_63 material) {
        super(id, material);
    }

    @Override
    public int getFacing(int metadata) {
        // An in-range metadata maps to the same number, for example 2 gives 2. A negative or
        // too-large value throws ArrayIndexOutOfBoundsException.
        return class_1354.values()[metadata].ordinal();
    }

}
