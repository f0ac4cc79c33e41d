// Stand-in for Kawa 1.x's kawa.lib.strings: string-append, as a procedure of this module's frame
// taking any number of strings, and as a static method.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.FString;
import gnu.mapping.CallContext;

/**
 * Only string-append exists in this stub; Kawa's kawa.lib.strings also defines string-length,
 * substring and many other string procedures.
 */
public class strings extends ModuleBody {

    public static final ModuleMethod string$Mnappend = new ModuleMethod(new strings(), 1, "string-append", -1 << 12);

    @Override
    public int matchN(ModuleMethod proc, Object[] args, CallContext ctx) {
        if (proc.selector != 1) {
            return super.matchN(proc, args, ctx);
        }
        for (int i = 0; i < args.length; i++) {
            if (!(args[i] instanceof CharSequence)) {
                return NO_MATCH_BAD_TYPE + i + 1;
            }
        }
        ctx.values = args;
        ctx.proc = proc;
        ctx.pc = 5;
        return 0;
    }

    @Override
    public Object applyN(ModuleMethod proc, Object[] args) throws Throwable {
        return proc.selector == 1 ? stringAppend(args) : super.applyN(proc, args);
    }

    public static FString stringAppend(Object... strings) {
        StringBuilder joined = new StringBuilder();
        for (Object string : strings) {
            joined.append((CharSequence) string);
        }
        return new FString(joined.toString());
    }
}
