// Stand-in for Kawa 1.x's gnu.expr.ModuleMethod: a procedure of a module, called by selector
// through its frame. A call with N arguments asks the frame's matchN, which checks them and stores
// them in the CallContext; then the frame's applyN runs with the stored values. A refused argument
// raises WrongType naming this procedure.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

import java.util.HashMap;
import java.util.Map;

public class ModuleMethod extends Procedure {

    private final ModuleBody module;
    public int selector;
    private final Object name;
    /** The least number of arguments, plus the most shifted left by 12; the most is -1 for any. */
    private final int numArgs;
    private final Map<String, Object> properties = new HashMap<>();

    public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
        this.module = module;
        this.selector = selector;
        this.name = name;
        this.numArgs = numArgs;
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    @Override
    public Object applyN(Object[] args) throws Throwable {
        CallContext ctx = CallContext.getInstance();
        int code;
        if (numArgs < 0) {
            code = module.matchN(this, args, ctx);
        } else {
            switch (args.length) {
                case 0:
                    code = module.match0(this, ctx);
                    break;
                case 1:
                    code = module.match1(this, args[0], ctx);
                    break;
                case 2:
                    code = module.match2(this, args[0], args[1], ctx);
                    break;
                case 4:
                    code = module.match4(this, args[0], args[1], args[2], args[3], ctx);
                    break;
                // In this stub three arguments go to matchN and then applyN, because it has no
                // match3 or apply3 as Kawa's ModuleBody does.
                default:
                    code = module.matchN(this, args, ctx);
                    break;
            }
        }
        if (code != 0) {
            int argNo = code - ModuleBody.NO_MATCH_BAD_TYPE;
            if (argNo < 1 || argNo > args.length) {
                // Every refusal except a bad argument ends here in an IllegalArgumentException,
                // while Kawa reports too few or too many arguments as WrongArguments.
                throw ModuleBody.noProcedure(this, args.length);
            }
            Object arg = args[argNo - 1];
            throw new WrongType(new ClassCastException(arg == null ? "null" : arg.getClass().getName()),
                    toString(), argNo, arg);
        }
        switch (ctx.pc) {
            case 0:
                return module.apply0(this);
            case 1:
                return module.apply1(this, ctx.value1);
            case 2:
                return module.apply2(this, ctx.value1, ctx.value2);
            case 4:
                return module.apply4(this, ctx.value1, ctx.value2, ctx.value3, ctx.value4);
            default:
                return module.applyN(this, ctx.values);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(name);
    }
}
