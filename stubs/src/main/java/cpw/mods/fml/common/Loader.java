/*
 * Stand-in for cpw.mods.fml.common.Loader of FML for 1.7.10: answers which mods are loaded from the
 * ids the host declares in MODS before the mod's classes load, and runs a mod's lifecycle as FML
 * does on the client.
 */
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public class Loader {
    public static final Set<String> MODS = new HashSet<>();

    public static boolean isModLoaded(final String modId) {
        return MODS.contains(modId);
    }

    /**
     * Creates the mod, fills its @SidedProxy fields with the client side's class, then calls its
     * @Mod.EventHandler methods for preInit (config file <configDir>/<modid>.cfg) and init.
     */
    public static Object loadMod(final Class<?> modClass, final File configDir) throws ReflectiveOperationException {
        final Mod mod = modClass.getAnnotation(Mod.class);
        MODS.add(mod.modid());
        final Object instance = modClass.newInstance();
        for (final Field field : modClass.getFields()) {
            final SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) field.set(instance, Class.forName(proxy.clientSide()).newInstance());
        }
        final Object[] events = {new FMLPreInitializationEvent(new File(configDir, mod.modid() + ".cfg")), new FMLInitializationEvent()};
        for (final Object event : events) {
            for (final Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(instance, event);
            }
        }
        return instance;
    }
}
