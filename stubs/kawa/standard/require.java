// Stand-in for Kawa 1.x's kawa.standard.require: finds a module's instance by its class name.
package kawa.standard;

import gnu.expr.ModuleInfo;

public class require {

    /** The instance registered for the class, or else the class's static $instance. */
    public static Object find(String className) throws ReflectiveOperationException {
        Object module = ModuleInfo.find(className);
        return module != null ? module : Class.forName(className).getField("$instance").get(null);
    }
}
