/*
 * Routes calls on the NOTIFICATION form's ModuleMethods to that form, switching on each method's
 * selector number. The match methods check argument types for their arity, store the arguments in
 * the CallContext and return 0 on acceptance or a negative code on a type mismatch; the apply
 * methods cast the arguments, raise WrongType on a bad cast, and call the form method. Void
 * methods return Values.empty and boolean results are boxed as Boolean. Selectors a method does
 * not handle fall through to the ModuleBody defaults, and mainForm must be set before any call.
 */
package com.garravel.BSTC_2019_Notes;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class NotificationFrame extends ModuleBody {
    /**
     * Set by the NOTIFICATION constructor right after creating the frame; every apply case
     * dereferences it.
     */
    NOTIFICATION mainForm;

    /**
     * Selectors 16 to 22 are the null-value thunk, $define and the property thunks; none takes
     * arguments, so each is accepted without checks.
     */
    public int match0(ModuleMethod $proc, CallContext $ctx) {
        int $code;
        switch ($proc.selector) {
            case 16:
                $ctx.proc = $proc;
                $ctx.pc = 0;
                $code = 0;
                break;
            case 17:
                $ctx.proc = $proc;
                $ctx.pc = 0;
                $code = 0;
                break;
            case 18:
                $ctx.proc = $proc;
                $ctx.pc = 0;
                $code = 0;
                break;
            case 19:
                $ctx.proc = $proc;
                $ctx.pc = 0;
                $code = 0;
                break;
            case 20:
                $ctx.proc = $proc;
                $ctx.pc = 0;
                $code = 0;
                break;
            case 21:
                $ctx.proc = $proc;
                $ctx.pc = 0;
                $code = 0;
                break;
            case 22:
                $ctx.proc = $proc;
                $ctx.pc = 0;
                $code = 0;
                break;
            default:
                $code = super.match0($proc, $ctx);
                break;
        }
        return $code;

    }



    /**
     * Selector 9 (add-to-components) takes four values of any type, while selector 14
     * (dispatchEvent) checks all four.
     */
    public int match4(ModuleMethod $proc, Object $arg1, Object $arg2, Object $arg3, Object $arg4, CallContext $ctx) {
        int $code;
        switch ($proc.selector) {
            case 9:
                $ctx.value1 = $arg1;
                $ctx.value2 = $arg2;
                $ctx.value3 = $arg3;
                $ctx.value4 = $arg4;
                $ctx.proc = $proc;
                // As in the other match methods, pc is set to the count of values stored in the
                // context.
                $ctx.pc = 4;
                $code = 0;
                break;
            case 14:
                // Arguments are checked in order and the first failing position returns its own
                // negative code, so each of the four positions gives a distinct result.
                if (! ($arg1 instanceof Component)) {
                    return -786431;
                }
                $ctx.value1 = $arg1;
                if (! ($arg2 instanceof String)) {
                    return -786430;
                }
                $ctx.value2 = $arg2;
                if (! ($arg3 instanceof String)) {
                    return -786429;
                }
                $ctx.value3 = $arg3;
                if (! ($arg4 instanceof Object[])) {
                    return -786428;
                }
                $ctx.value4 = $arg4;
                $ctx.proc = $proc;
                $ctx.pc = 4;
                $code = 0;
                break;
            default:
                $code = super.match4($proc, $arg1, $arg2, $arg3, $arg4, $ctx);
                break;
        }
        return $code;

    }

    /**
     * Selectors 3, 4 and 7 require a Symbol first argument; 8, 10 and 15 accept any values and
     * leave checking to the form method.
     */
    public int match2(ModuleMethod $proc, Object $arg1, Object $arg2, CallContext $ctx) {
        int $code;
        switch ($proc.selector) {
            case 3:
                if (! ($arg1 instanceof Symbol)) {
                    return -786431;
                }
                $ctx.value1 = $arg1;
                $ctx.value2 = $arg2;
                $ctx.proc = $proc;
                $ctx.pc = 2;
                $code = 0;
                break;
            // Selector 4 also appears in match1, so lookup-in-form-environment accepts one
            // argument, using the FALSE default, or two, with an explicit default.
            case 4:
                if (! ($arg1 instanceof Symbol)) {
                    return -786431;
                }
                $ctx.value1 = $arg1;
                $ctx.value2 = $arg2;
                $ctx.proc = $proc;
                $ctx.pc = 2;
                $code = 0;
                break;
            case 7:
                if (! ($arg1 instanceof Symbol)) {
                    return -786431;
                }
                $ctx.value1 = $arg1;
                $ctx.value2 = $arg2;
                $ctx.proc = $proc;
                $ctx.pc = 2;
                $code = 0;
                break;
            case 8:
                $ctx.value1 = $arg1;
                $ctx.value2 = $arg2;
                $ctx.proc = $proc;
                $ctx.pc = 2;
                $code = 0;
                break;
            case 10:
                $ctx.value1 = $arg1;
                $ctx.value2 = $arg2;
                $ctx.proc = $proc;
                $ctx.pc = 2;
                $code = 0;
                break;
            case 15:
                $ctx.value1 = $arg1;
                $ctx.value2 = $arg2;
                $ctx.proc = $proc;
                $ctx.pc = 2;
                $code = 0;
                break;
            default:
                $code = super.match2($proc, $arg1, $arg2, $ctx);
                break;
        }
        return $code;

    }

    /**
     * Selectors 2, 11 and 12 accept any value; 1, 4, 6 and 13 check the argument's type first.
     */
    public int match1(ModuleMethod $proc, Object $arg1, CallContext $ctx) {
        int $code;
        switch ($proc.selector) {
            case 1:
                // onCreate is accepted only with an android Bundle argument.
                if (! ($arg1 instanceof Bundle)) {
                    return -786431;
                }
                $ctx.value1 = $arg1;
                $ctx.proc = $proc;
                $ctx.pc = 1;
                $code = 0;
                break;
            case 2:
                $ctx.value1 = $arg1;
                $ctx.proc = $proc;
                $ctx.pc = 1;
                $code = 0;
                break;
            case 4:
                if (! ($arg1 instanceof Symbol)) {
                    return -786431;
                }
                $ctx.value1 = $arg1;
                $ctx.proc = $proc;
                $ctx.pc = 1;
                $code = 0;
                break;
            case 6:
                if (! ($arg1 instanceof Symbol)) {
                    return -786431;
                }
                $ctx.value1 = $arg1;
                $ctx.proc = $proc;
                $ctx.pc = 1;
                $code = 0;
                break;
            case 11:
                $ctx.value1 = $arg1;
                $ctx.proc = $proc;
                $ctx.pc = 1;
                $code = 0;
                break;
            case 12:
                $ctx.value1 = $arg1;
                $ctx.proc = $proc;
                $ctx.pc = 1;
                $code = 0;
                break;
            case 13:
                // process-exception is accepted only with a Throwable, even though
                // processException itself takes any Object.
                if (! ($arg1 instanceof Throwable)) {
                    return -786431;
                }
                $ctx.value1 = $arg1;
                $ctx.proc = $proc;
                $ctx.pc = 1;
                $code = 0;
                break;
            default:
                $code = super.match1($proc, $arg1, $ctx);
                break;
        }
        return $code;

    }

    /**
     * Selector 17 runs the whole $define setup and returns no value; 18 to 22 return the result of
     * each thunk's last property assignment.
     */
    public Object apply0(ModuleMethod $proc) throws Throwable {
        switch ($proc.selector) {
            case 16:
                return NOTIFICATION.nullValue();
            case 17:
                this.mainForm.$define();
                return Values.empty;
            case 18:
                return NOTIFICATION.formProperties();
            case 19:
                return NOTIFICATION.replVerticalArrangementProperties();
            case 20:
                return NOTIFICATION.verticalArrangementProperties();
            case 21:
                return NOTIFICATION.replImageProperties();
            case 22:
                return NOTIFICATION.imageProperties();
            default:
                return super.apply0($proc);
        }

    }

    /**
     * Each cast is repeated here even after match4, and a failure raises WrongType naming
     * dispatchEvent and the argument position.
     */
    public Object apply4(ModuleMethod $proc, Object $arg1, Object $arg2, Object $arg3, Object $arg4) throws Throwable {

        switch ($proc.selector) {
            case 9:
                this.mainForm.addToComponents($arg1, $arg2, $arg3, $arg4);
                return Values.empty;
            case 14:
                Component component;
                try {
                    component = (Component) $arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 1, $arg1);
                }
                String componentName;
                try {
                    componentName = (String) $arg2;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 2, $arg2);
                }
                String eventName;
                try {
                    eventName = (String) $arg3;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 3, $arg3);
                }
                Object[] args;
                try {
                    args = (Object[]) $arg4;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "dispatchEvent", 4, $arg4);
                }
                // The dispatch outcome is boxed so Scheme callers receive a Boolean.
                return this.mainForm.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
            default:
                return super.apply4($proc, $arg1, $arg2, $arg3, $arg4);
        }

    }

    /**
     * Casts to Symbol here mirror the checks in match2; the other selectors forward their
     * arguments unchanged.
     */
    public Object apply2(ModuleMethod $proc, Object $arg1, Object $arg2) throws Throwable {

        switch ($proc.selector) {
            case 3:
                Symbol symbol;
                try {
                    symbol = (Symbol) $arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-form-environment", 1, $arg1);
                }
                this.mainForm.addToFormEnvironment(symbol, $arg2);
                return Values.empty;
            case 4:
                try {
                    symbol = (Symbol) $arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, $arg1);
                }
                return this.mainForm.lookupInFormEnvironment(symbol, $arg2);
            case 7:
                try {
                    symbol = (Symbol) $arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "add-to-global-var-environment", 1, $arg1);
                }
                this.mainForm.addToGlobalVarEnvironment(symbol, $arg2);
                return Values.empty;
            case 8:
                this.mainForm.addToEvents($arg1, $arg2);
                return Values.empty;
            case 10:
                this.mainForm.addToGlobalVars($arg1, $arg2);
                return Values.empty;
            case 15:
                // Returns the bound handler, or FALSE when none is bound under the full event
                // name.
                return this.mainForm.lookupHandler($arg1, $arg2);
            default:
                return super.apply2($proc, $arg1, $arg2);
        }

    }

    /**
     * Selector 4 here is the one-argument lookup, which falls back to FALSE for an unbound name.
     */
    public Object apply1(ModuleMethod $proc, Object $arg1) throws Throwable {
        switch ($proc.selector) {
            case 1:
                Bundle bundle;
                try {
                    bundle = (Bundle) $arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "onCreate", 1, $arg1);
                }
                this.mainForm.onCreate(bundle);
                return Values.empty;
            case 2:
                this.mainForm.androidLogForm($arg1);
                return Values.empty;
            case 4:
                Symbol symbol;
                try {
                    symbol = (Symbol) $arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "lookup-in-form-environment", 1, $arg1);
                }
                return this.mainForm.lookupInFormEnvironment(symbol);
            case 6:
                try {
                    symbol = (Symbol) $arg1;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "is-bound-in-form-environment", 1, $arg1);
                }
                // The boolean from isBoundInFormEnvironment is boxed so Scheme code receives a
                // Boolean.
                return this.mainForm.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
            case 11:
                this.mainForm.addToFormDoAfterCreation($arg1);
                return Values.empty;
            case 12:
                this.mainForm.sendError($arg1);
                return Values.empty;
            case 13:
                // The argument is passed on as an Object; match1 has already required it to be a
                // Throwable.
                this.mainForm.processException($arg1);
                return Values.empty;
            default:
                return super.apply1($proc, $arg1);
        }

    }

}
