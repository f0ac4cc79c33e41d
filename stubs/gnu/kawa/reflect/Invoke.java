// Stand-in for Kawa 1.x's gnu.kawa.reflect.Invoke: (make class args...) builds an instance of the
// named class through its public constructor that takes those arguments.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.concurrent.Callable;

public class Invoke extends Procedure {

    public static final Invoke make = new Invoke();

    @Override
    public Object applyN(Object[] args) throws Throwable {
        // The class must be given by name here, because a Class object's toString begins with
        // "class " and forName rejects that; Kawa's make also takes a class itself.
        Class<?> type = Class.forName(args[0].toString());
        Object[] constructorArgs = Arrays.copyOfRange(args, 1, args.length);
        for (Constructor<?> constructor : type.getConstructors()) {
            if (accepts(constructor.getParameterTypes(), constructorArgs)) {
                return call(() -> constructor.newInstance(constructorArgs));
            }
        }
        throw new IllegalArgumentException("no constructor of " + type.getName() + " takes "
                + constructorArgs.length + " such argument(s)");
    }

    /** Whether parameters of these types can take these arguments. */
    public static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> boxed = MethodType.methodType(types[i]).wrap().returnType();
            if (args[i] == null ? types[i].isPrimitive() : !boxed.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** Runs a reflective call, throwing what the called code threw rather than its wrapper. */
    public static Object call(Callable<Object> reflectiveCall) throws Throwable {
        try {
            return reflectiveCall.call();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
