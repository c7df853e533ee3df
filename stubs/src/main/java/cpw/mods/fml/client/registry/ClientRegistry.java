/*
 * Stand-in for cpw.mods.fml.client.registry.ClientRegistry of FML: keeps the key bindings mods
 * register, as the controls screen would list them.
 */
package cpw.mods.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    public static final List<KeyBinding> keyBindings = new ArrayList<KeyBinding>();

    public static void registerKeyBinding(final KeyBinding keyBinding) {
        keyBindings.add(keyBinding);
    }
}
