// Stand-in for Kawa 1.x's gnu.expr.ModuleBody: the frame a module's ModuleMethods are routed
// through by selector. A frame overrides the matchN and applyN it serves; these defaults refuse.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public abstract class ModuleBody {

    /** What a matchN answers for a call it does not serve. */
    public static final int NO_MATCH = -1 << 20;
    /** What a matchN answers for a wrong argument, plus the argument's number counted from 1. */
    public static final int NO_MATCH_BAD_TYPE = NO_MATCH | 0x40000;

    public int match0(ModuleMethod proc, CallContext ctx) {
        return NO_MATCH;
    }

    public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
        return NO_MATCH;
    }

    public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
        return NO_MATCH;
    }

    public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
        return NO_MATCH;
    }

    public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
        return NO_MATCH;
    }

    public Object apply0(ModuleMethod proc) throws Throwable {
        throw noProcedure(proc, 0);
    }

    public Object apply1(ModuleMethod proc, Object arg1) throws Throwable {
        throw noProcedure(proc, 1);
    }

    public Object apply2(ModuleMethod proc, Object arg1, Object arg2) throws Throwable {
        throw noProcedure(proc, 2);
    }

    public Object apply4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
        throw noProcedure(proc, 4);
    }

    public Object applyN(ModuleMethod proc, Object[] args) throws Throwable {
        throw noProcedure(proc, args.length);
    }

    static IllegalArgumentException noProcedure(ModuleMethod proc, int argCount) {
        return new IllegalArgumentException("call to '" + proc + "' with " + argCount + " argument(s): no such procedure");
    }

    /** Ends a module body's run: restores the caller's consumer, then throws what the body threw. */
    public static void runCleanup(CallContext ctx, Throwable thrown, Consumer saved) {
        ctx.consumer = saved;
        if (thrown != null) {
            // Here any throwable, checked ones included, is rethrown unchanged, while Kawa's
            // runCleanup wraps a checked throwable in a WrappedException.
            ModuleBody.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
