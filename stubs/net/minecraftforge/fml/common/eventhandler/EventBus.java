// Stand-in for Forge's EventBus, not part of the mod: only what the mod calls, so that it builds
// and runs here. The real class comes with Forge.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus {

    /** Each handler as {target, method}; the target is null for a static method. */
    private final List<Object[]> handlers = new ArrayList<>();

    /**
     * A Class registers its static {@link SubscribeEvent} methods, any other object its instance
     * ones.
     */
    public void register(Object target) {
        // Registering the same object again adds its handlers again; Forge's register returns
        // early for a target it already holds.
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == statics) {
                // No setAccessible: as in Forge, whose generated invokers reach public classes
                // only, a handler in a non-public class fails when an event reaches it.
                handlers.add(new Object[] {statics ? null : target, m});
            }
        }
    }

    /** Calls each registered handler whose parameter type takes the event. */
    public void post(Event event) {
        // Handlers run in registration order; Forge sorts them by EventPriority.
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(h[0], event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Handler " + m + " failed", e);
            }
        }
    }
}
