// Stand-in for the App Inventor runtime's Scheme module com.google.youngandroid.runtime: what the
// screens' code calls to set properties and, in the live companion (REPL), to add components.
// Names of components are resolved in the active screen: its own name (form$Mnname$Mnsymbol)
// names the screen itself, any other is looked up in its form environment.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.mapping.Values;
import kawa.lib.misc;
import kawa.standard.Scheme;

import java.lang.reflect.Method;

public class runtime extends ModuleBody implements Runnable {

    public static final runtime $instance = new runtime();

    /** FALSE in a packaged app; the live companion sets it to build screens at once. */
    public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;

    /** The module body: a running module registers itself, so require finds this instance. */
    @Override
    public void run() {
        ModuleInfo.register(this);
    }

    /** Makes Scheme the language of the screen's procedures. */
    public static void initRuntime() {
        Language.setDefaults(Scheme.getInstance());
    }

    /**
     * Coerces the value to the type named ("number", "text" or "boolean") and calls the named
     * component's setter of the property's name.
     */
    public static Object setAndCoerceProperty$Ex(Object componentName, Object propertyName, Object value,
            Object type) throws Throwable {
        Object component = lookupComponent(componentName);
        String property = propertyName.toString();
        for (Method setter : component.getClass().getMethods()) {
            if (setter.getName().equals(property) && setter.getParameterCount() == 1) {
                Object coerced = coerce(value, type.toString(), setter.getParameterTypes()[0], property);
                Object result = Invoke.call(() -> setter.invoke(component, coerced));
                return setter.getReturnType() == void.class ? Values.empty : result;
            }
        }
        throw new YailRuntimeError(componentName + " has no property " + property, "Property Setter Error");
    }

    /**
     * Makes a component inside the named container, stores it in the screen's field of its name,
     * binds it in the form environment, sets its properties and initializes it.
     */
    public static Object addComponentWithinRepl(Object containerName, Object className, Object componentName,
            Object propertiesThunk) throws Throwable {
        Form form = Form.getActiveForm();
        Object component = Invoke.make.apply2(className, lookupComponent(containerName));
        SlotSet.set$Mnfield$Ex.apply3(form, componentName, component);
        Scheme.applyToArgs.apply3(GetNamedPart.getNamedPart.apply2(form, misc.string$To$Symbol("addToFormEnvironment")),
                componentName, component);
        if (propertiesThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(propertiesThunk);
        }
        form.callInitialize(component);
        return component;
    }

    private static Object lookupComponent(Object name) throws Throwable {
        Form form = Form.getActiveForm();
        if (name == SlotGet.field.apply2(form, "form$Mnname$Mnsymbol")) {
            return form;
        }
        return Scheme.applyToArgs.apply2(
                GetNamedPart.getNamedPart.apply2(form, misc.string$To$Symbol("lookupInFormEnvironment")), name);
    }

    private static Object coerce(Object value, String type, Class<?> target, String property) {
        switch (type) {
            case "number":
                Number number;
                try {
                    number = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
                } catch (NumberFormatException e) {
                    throw new YailRuntimeError(property + " needs a number, not " + value, "Property Setter Error");
                }
                if (target == int.class) {
                    return number.intValue();
                }
                if (target == float.class) {
                    return number.floatValue();
                }
                return target == double.class ? number.doubleValue() : number;
            case "text":
                return value.toString();
            case "boolean":
                if (!(value instanceof Boolean)) {
                    throw new YailRuntimeError(property + " needs true or false, not " + value, "Property Setter Error");
                }
                return value;
            // In this stub only number, text and boolean are coerced, and any other type name
            // passes the value through unchanged; the App Inventor runtime module also coerces
            // types such as list and component.
            default:
                return value;
        }
    }
}
