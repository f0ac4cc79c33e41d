// Stand-in for the App Inventor runtime's EventDispatcher: which screens want which components'
// events, and the hand-over of a raised event to the screen's dispatchEvent.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EventDispatcher {

    /** For each screen, the component names registered for each event name. */
    private static final Map<Form, Map<String, Set<String>>> registrations = new HashMap<>();

    public static synchronized void registerEventForDelegation(Form form, String componentName, String eventName) {
        registrations.computeIfAbsent(form, f -> new HashMap<>())
                .computeIfAbsent(eventName, e -> new LinkedHashSet<>()).add(componentName);
    }

    public static synchronized void unregisterEventForDelegation(Form form, String componentName, String eventName) {
        Set<String> names = registrations.getOrDefault(form, Map.of()).get(eventName);
        if (names != null) {
            names.remove(componentName);
        }
    }

    /**
     * Raises a component's event: its screen's dispatchEvent runs once for each component name
     * registered for the event. True when a handler ran.
     */
    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        Form form = component.$form();
        ArrayList<String> names;
        synchronized (EventDispatcher.class) {
            names = new ArrayList<>(registrations.getOrDefault(form, Map.of()).getOrDefault(eventName, Set.of()));
        }
        boolean handled = false;
        for (String componentName : names) {
            handled |= form.dispatchEvent(component, componentName, eventName, args);
        }
        return handled;
    }

    public static String makeFullEventName(String componentName, String eventName) {
        return componentName + "$" + eventName;
    }
}
