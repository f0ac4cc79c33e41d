// Stand-in for Kawa 1.x's gnu.kawa.functions.GetNamedPart: (obj:name) gives a procedure that calls
// obj's public method of that name with the arguments it is given.
package gnu.kawa.functions;

import gnu.kawa.reflect.Invoke;
import gnu.mapping.Procedure;

import java.lang.reflect.Method;

public class GetNamedPart extends Procedure {

    public static final GetNamedPart getNamedPart = new GetNamedPart();

    @Override
    public Object applyN(Object[] args) {
        Object target = args[0];
        String name = args[1].toString();
        return new Procedure() {
            @Override
            public Object applyN(Object[] methodArgs) throws Throwable {
                for (Method method : target.getClass().getMethods()) {
                    // getMethods has no set order, so any matching overload may run here; Kawa
                    // picks the most specific.
                    if (method.getName().equals(name) && Invoke.accepts(method.getParameterTypes(), methodArgs)) {
                        method.setAccessible(true);
                        return Invoke.call(() -> method.invoke(target, methodArgs));
                    }
                }
                throw new IllegalArgumentException("no method " + name + " of " + target.getClass().getName()
                        + " takes " + methodArgs.length + " such argument(s)");
            }
        };
    }
}
