/*
 * Stand-in for cpw.mods.fml.common.eventhandler.EventBus of FML: calls each registered object's
 * @SubscribeEvent methods whose one parameter accepts the posted event.
 */
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    public final List<Object> listeners = new ArrayList<Object>();

    /**
     * Unlike FML, which ignores a repeat registration, registering an object twice here delivers
     * each event to it twice.
     */
    public void register(final Object target) {
        this.listeners.add(target);
    }

    public void post(final Object event) {
        for (final Object listener : this.listeners) {
            for (final Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (final IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
        }
    }
}
