/*
 * Routes calls on the screen's ModuleMethods to the matching PATTERN methods by selector number.
 * For each call, the Kawa runtime first calls the matchN method for that argument count. That
 * method type-checks the arguments, stores them in the CallContext and returns 0, or returns a
 * negative code. The applyN methods then cast the arguments and call into form, while unhandled
 * selectors fall through to ModuleBody's defaults. The selector numbers here must stay in step
 * with those assigned in the PATTERN constructor.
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

public class PatternFrame extends ModuleBody {

    /**
     * The screen every call is forwarded to. The PATTERN constructor sets it right after creating
     * the frame, and any apply before that would dereference null.
     */
    PATTERN form;

    @Override
    public int match0(ModuleMethod moduleMethod, CallContext callContext) {
        int n;
        switch (moduleMethod.selector) {
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32: {
                callContext.proc = moduleMethod;
                callContext.pc = 0;
                n = 0;
                break;
            }
            default: {
                n = super.match0(moduleMethod, callContext);
                break;
            }
        }
        return n;
    }

    @Override
    public int match2(ModuleMethod moduleMethod, Object o, Object o2, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 3:
            case 4:
            case 7: {
                if (!(o instanceof Symbol)) {
                    // The returned code encodes which argument failed: -786431 for the first,
                    // -786430 for the second, and so on up to -786428 for the fourth.
                    return -786431;
                }
                callContext.value1 = o;
                callContext.value2 = o2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            case 8:
            case 10:
            case 15: {
                callContext.value1 = o;
                callContext.value2 = o2;
                callContext.proc = moduleMethod;
                callContext.pc = 2;
                return 0;
            }
            default: {
                return super.match2(moduleMethod, o, o2, callContext);
            }
        }
    }

    @Override
    public int match1(ModuleMethod moduleMethod, Object o, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 1: {
                if (o instanceof Bundle) {
                    callContext.value1 = o;
                    callContext.proc = moduleMethod;
                    callContext.pc = 1;
                    return 0;
                }
                return -786431;
            }
            case 2:
            case 11:
            case 12: {
                callContext.value1 = o;
                callContext.proc = moduleMethod;
                callContext.pc = 1;
                return 0;
            }
            case 4: {
                if (o instanceof Symbol) {
                    callContext.value1 = o;
                    callContext.proc = moduleMethod;
                    callContext.pc = 1;
                    return 0;
                }
                return -786431;
            }
            case 6: {
                if (o instanceof Symbol) {
                    callContext.value1 = o;
                    callContext.proc = moduleMethod;
                    callContext.pc = 1;
                    return 0;
                }
                return -786431;
            }
            case 13: {
                if (o instanceof Throwable) {
                    callContext.value1 = o;
                    callContext.proc = moduleMethod;
                    callContext.pc = 1;
                    return 0;
                }
                return -786431;
            }
            default: {
                return super.match1(moduleMethod, o, callContext);
            }
        }
    }

    @Override
    public int match4(ModuleMethod moduleMethod, Object o, Object o2, Object o3, Object o4, CallContext callContext) {
        switch (moduleMethod.selector) {
            case 9: {
                callContext.value1 = o;
                callContext.value2 = o2;
                callContext.value3 = o3;
                callContext.value4 = o4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            }
            case 14: {
                if (!(o instanceof Component)) {
                    return -786431;
                }
                callContext.value1 = o;
                if (!(o2 instanceof String)) {
                    return -786430;
                }
                callContext.value2 = o2;
                if (!(o3 instanceof String)) {
                    return -786429;
                }
                callContext.value3 = o3;
                if (!(o4 instanceof Object[])) {
                    return -786428;
                }
                callContext.value4 = o4;
                callContext.proc = moduleMethod;
                callContext.pc = 4;
                return 0;
            }
            default: {
                return super.match4(moduleMethod, o, o2, o3, o4, callContext);
            }
        }
    }

    @Override
    public Object apply4(ModuleMethod moduleMethod, Object o, Object o2, Object o3, Object o4) throws Throwable {
        switch (moduleMethod.selector) {
            case 9: {
                this.form.addToComponents(o, o2, o3, o4);
                return Values.empty;
            }
            case 14: {
                // The nested try blocks tie each ClassCastException to its own argument, so
                // WrongType reports the position, 1 to 4, of the argument whose cast failed.
                try {
                    final Component component = (Component) o;
                    try {
                        final String componentName = (String) o2;
                        try {
                            final String eventName = (String) o3;
                            try {
                                final Object[] args = (Object[]) o4;
                                return this.form.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
                            } catch (ClassCastException ex2) {
                                throw new WrongType(ex2, "dispatchEvent", 4, o4);
                            }
                        } catch (ClassCastException ex3) {
                            throw new WrongType(ex3, "dispatchEvent", 3, o3);
                        }
                    } catch (ClassCastException ex4) {
                        throw new WrongType(ex4, "dispatchEvent", 2, o2);
                    }
                } catch (ClassCastException ex5) {
                    throw new WrongType(ex5, "dispatchEvent", 1, o);
                }
            }
            default: {
                return super.apply4(moduleMethod, o, o2, o3, o4);
            }
        }
    }

    @Override
    public Object apply2(ModuleMethod moduleMethod, Object o, Object o2) throws Throwable {
        switch (moduleMethod.selector) {
            case 3: {
                try {
                    this.form.addToFormEnvironment((Symbol) o, o2);
                    return Values.empty;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "add-to-form-environment", 1, o);
                }
            }
            case 4: {
                try {
                    return this.form.lookupInFormEnvironment((Symbol) o, o2);
                } catch (ClassCastException ex2) {
                    throw new WrongType(ex2, "lookup-in-form-environment", 1, o);
                }
            }
            case 7: {
                try {
                    this.form.addToGlobalVarEnvironment((Symbol) o, o2);
                    return Values.empty;
                } catch (ClassCastException ex3) {
                    throw new WrongType(ex3, "add-to-global-var-environment", 1, o);
                }
            }
            case 8: {
                this.form.addToEvents(o, o2);
                return Values.empty;
            }
            case 10: {
                this.form.addToGlobalVars(o, o2);
                return Values.empty;
            }
            case 15: {
                return this.form.lookupHandler(o, o2);
            }
            default: {
                return super.apply2(moduleMethod, o, o2);
            }
        }
    }

    @Override
    public Object apply1(ModuleMethod moduleMethod, Object o) throws Throwable {
        switch (moduleMethod.selector) {
            case 1: {
                try {
                    this.form.onCreate((Bundle) o);
                    return Values.empty;
                } catch (ClassCastException ex) {
                    throw new WrongType(ex, "onCreate", 1, o);
                }
            }
            case 2: {
                this.form.androidLogForm(o);
                return Values.empty;
            }
            case 4: {
                try {
                    return this.form.lookupInFormEnvironment((Symbol) o);
                } catch (ClassCastException ex2) {
                    throw new WrongType(ex2, "lookup-in-form-environment", 1, o);
                }
            }
            case 6: {
                try {
                    return this.form.isBoundInFormEnvironment((Symbol) o) ? Boolean.TRUE : Boolean.FALSE;
                } catch (ClassCastException ex3) {
                    throw new WrongType(ex3, "is-bound-in-form-environment", 1, o);
                }
            }
            case 11: {
                this.form.addToFormDoAfterCreation(o);
                return Values.empty;
            }
            case 12: {
                this.form.sendError(o);
                return Values.empty;
            }
            case 13: {
                this.form.processException(o);
                return Values.empty;
            }
            default: {
                return super.apply1(moduleMethod, o);
            }
        }
    }

    @Override
    public Object apply0(ModuleMethod moduleMethod) throws Throwable {
        switch (moduleMethod.selector) {
            case 16: {
                // The null returned here becomes the value of the *the-null-value* global.
                return PATTERN.nullValue();
            }
            case 17: {
                this.form.$define();
                return Values.empty;
            }
            case 18: {
                return PATTERN.setFormProperties();
            }
            case 19: {
                return PATTERN.setVerticalArrangement1PropertiesRepl();
            }
            case 20: {
                return PATTERN.setVerticalArrangement1Properties();
            }
            case 21: {
                return PATTERN.setImage1PropertiesRepl();
            }
            case 22: {
                return PATTERN.setImage1Properties();
            }
            case 23: {
                return PATTERN.setLabel1PropertiesRepl();
            }
            case 24: {
                return PATTERN.setLabel1Properties();
            }
            case 25: {
                return PATTERN.setLabel2PropertiesRepl();
            }
            case 26: {
                return PATTERN.setLabel2Properties();
            }
            case 27: {
                return PATTERN.setImage6PropertiesRepl();
            }
            case 28: {
                return PATTERN.setImage6Properties();
            }
            case 29: {
                return PATTERN.setVerticalArrangement2PropertiesRepl();
            }
            case 30: {
                return PATTERN.setVerticalArrangement2Properties();
            }
            case 31: {
                return PATTERN.setImage7PropertiesRepl();
            }
            case 32: {
                return PATTERN.setImage7Properties();
            }
            default: {
                return super.apply0(moduleMethod);
            }
        }
    }
}
