// Stand-in for Kawa 1.x's gnu.mapping.CallContext: the per-thread state of a procedure call. A
// frame's matchN stores the checked arguments, the procedure and the argument count (pc) here.
package gnu.mapping;

import gnu.lists.Consumer;
import gnu.lists.VoidConsumer;

public class CallContext {

    private static final ThreadLocal<CallContext> INSTANCE = ThreadLocal.withInitial(CallContext::new);

    public Consumer consumer = VoidConsumer.instance;
    public Procedure proc;
    public int pc;
    public Object value1;
    public Object value2;
    public Object value3;
    public Object value4;
    /** The arguments of a call that takes any number of them. */
    public Object[] values;

    public static CallContext getInstance() {
        return INSTANCE.get();
    }
}
