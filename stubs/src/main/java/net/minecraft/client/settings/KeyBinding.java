/*
 * Stand-in for net.minecraft.client.settings.KeyBinding of Minecraft 1.7.10: counts presses of
 * every binding on a key code until func_151468_f (isPressed) takes them one at a time.
 */
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    private final int keyCode;
    private int pressTime;

    public KeyBinding(final String description, final int keyCode, final String category) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    /** onTick: the host calls it when a key goes down. */
    public static void func_74507_a(final int keyCode) {
        for (final KeyBinding keyBinding : ALL) {
            if (keyBinding.keyCode == keyCode) keyBinding.pressTime++;
        }
    }

    public boolean func_151468_f() {
        if (this.pressTime == 0) return false;
        this.pressTime--;
        return true;
    }
}
