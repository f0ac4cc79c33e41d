/*
 * Builds an App Inventor screen whose layout is a vertical arrangement holding one image, driven
 * through the Kawa Scheme runtime. run() resets the form's environments and queue lists, then
 * either applies form and component properties at once when the runtime reports REPL mode, or
 * queues them as promises and component descriptors. $define() calls run(), binds the form under
 * its own name, registers the queued events for delegation, evaluates queued global variables and
 * after-creation promises, then builds the queued components in three passes: construct and bind,
 * run property thunks, then initialize. Later events arrive through dispatchEvent, which checks
 * the component binding before applying the handler found by name. The ModuleMethod fields let
 * Scheme code reach these methods through NotificationFrame, which switches on each method's
 * selector number.
 */
package com.garravel.BSTC_2019_Notes;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.VerticalArrangement;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * App Inventor screen holding a vertical arrangement with a single image.
 * Scheme procedures of the form are exposed through the ModuleMethod fields.
 **/
public class NOTIFICATION extends Form implements Runnable {

    /**
     * Static handle to the current form; run() clears it and $define() sets it to this instance
     * only after run() returns, so it is null while the setup in run() executes.
     */
    public static NOTIFICATION NOTIFICATION;

    // Initial value of the *the-null-value* global
    static Object nullValue() {
        // Returned by nullValueThunk (selector 16) when $define evaluates the queued global
        // variables, so *the-null-value* is bound to null in the global variable environment.
        return null;

    } // nullValue

    /* ------------------------------------
     * Scheme value definitions
     * ------------------------------------- */

    static final SimpleSymbol LOOKUP_HANDLER;

    /**
     * The symbol constants name Scheme procedures, component names, property names and coercion
     * types; all are assigned once in the static initializer below.
     */
    static final SimpleSymbol DISPATCH_EVENT;

    static final SimpleSymbol SEND_ERROR;

    static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION;

    static final SimpleSymbol ADD_TO_GLOBAL_VARS;

    static final SimpleSymbol ADD_TO_COMPONENTS;

    static final SimpleSymbol ADD_TO_EVENTS;

    static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT;

    static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT;

    static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT;

    static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT;

    static final SimpleSymbol ANDROID_LOG_FORM;

    static final SimpleSymbol SCALE_PICTURE_TO_FIT;

    static final SimpleSymbol PICTURE;

    static final SimpleSymbol IMAGE2_NAME;

    static final SimpleSymbol WIDTH;

    /**
     * Used as the Height and Width of the arrangement and the Height of the image.
     */
    static final IntNum FILL_PARENT;

    static final SimpleSymbol HEIGHT;

    /**
     * Used as the BackgroundColor number of the arrangement.
     */
    static final IntNum COLOR_NONE;

    static final SimpleSymbol BACKGROUND_COLOR;

    static final SimpleSymbol NUMBER_TYPE;

    /**
     * Used as the AlignVertical number of the arrangement.
     */
    static final IntNum ALIGN_CENTER;

    static final SimpleSymbol ALIGN_VERTICAL;

    static final SimpleSymbol VERTICAL_ARRANGEMENT1_NAME;

    static final SimpleSymbol TITLE_VISIBLE;

    static final SimpleSymbol TITLE;

    static final SimpleSymbol THEME;

    static final SimpleSymbol BOOLEAN_TYPE;

    static final SimpleSymbol SCROLLABLE;

    static final SimpleSymbol SCREEN_ORIENTATION;

    static final SimpleSymbol BACKGROUND_IMAGE;

    static final SimpleSymbol TEXT;

    static final SimpleSymbol APP_NAME;

    static final SimpleSymbol NULL_VALUE;

    static final SimpleSymbol GET_MESSAGE;

    static final SimpleSymbol FORM_NAME;

    /**
     * Component type passed in each descriptor; $define hands it to Invoke.make, which constructs
     * the component with its container as the only argument.
     */
    static final FString VERTICAL_ARRANGEMENT_CLASS_NAME;

    static final FString IMAGE_CLASS_NAME;

    static {
        // Each symbol is created and then passed through readResolve, so the field holds the
        // shared symbol for that name rather than a private copy, and environment lookups by these
        // constants find bindings made under the same name elsewhere.
        try {
            LOOKUP_HANDLER = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            DISPATCH_EVENT = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            SEND_ERROR = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
            ADD_TO_FORM_DO_AFTER_CREATION = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            ADD_TO_GLOBAL_VARS = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            ADD_TO_COMPONENTS = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            ADD_TO_EVENTS = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            ADD_TO_GLOBAL_VAR_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            IS_BOUND_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            LOOKUP_IN_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            ADD_TO_FORM_ENVIRONMENT = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            ANDROID_LOG_FORM = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            SCALE_PICTURE_TO_FIT = (SimpleSymbol) new SimpleSymbol("ScalePictureToFit").readResolve();
            PICTURE = (SimpleSymbol) new SimpleSymbol("Picture").readResolve();
            IMAGE2_NAME = (SimpleSymbol) new SimpleSymbol("Image2").readResolve();
            IMAGE_CLASS_NAME = new FString("com.google.appinventor.components.runtime.Image");
            WIDTH = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            FILL_PARENT = IntNum.make(-2);
            HEIGHT = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            COLOR_NONE = IntNum.make(16777215);
            BACKGROUND_COLOR = (SimpleSymbol) new SimpleSymbol("BackgroundColor").readResolve();
            NUMBER_TYPE = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            ALIGN_CENTER = IntNum.make(2);
            ALIGN_VERTICAL = (SimpleSymbol) new SimpleSymbol("AlignVertical").readResolve();
            VERTICAL_ARRANGEMENT1_NAME = (SimpleSymbol) new SimpleSymbol("Vertical_Arrangement1").readResolve();
            VERTICAL_ARRANGEMENT_CLASS_NAME = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            TITLE_VISIBLE = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
            TITLE = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            THEME = (SimpleSymbol) new SimpleSymbol("Theme").readResolve();
            BOOLEAN_TYPE = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            SCROLLABLE = (SimpleSymbol) new SimpleSymbol("Scrollable").readResolve();
            SCREEN_ORIENTATION = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
            BACKGROUND_IMAGE = (SimpleSymbol) new SimpleSymbol("BackgroundImage").readResolve();
            TEXT = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            APP_NAME = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
            NULL_VALUE = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            GET_MESSAGE = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            // FORM_NAME is both the key the form is bound under in its own environment and the
            // base of the environment names built in run().
            FORM_NAME = (SimpleSymbol) new SimpleSymbol("NOTIFICATION").readResolve();
        } catch (Throwable thrown) {
            // Passes any failure from symbol creation out of the static initializer unchanged
            // instead of wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * Each ModuleMethod pairs this form's frame with a selector number; NotificationFrame switches
     * on that number to call the matching method of this form, and the symbol or string given is
     * the procedure name.
     */
    public final ModuleMethod onCreate;
    public final ModuleMethod android$Mnlog$Mnform;

    public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
    public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
    public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;

    public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
    public final ModuleMethod add$Mnto$Mnevents;
    public final ModuleMethod add$Mnto$Mncomponents;
    public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
    public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
    public final ModuleMethod send$Mnerror;
    public final ModuleMethod process$Mnexception;
    public final ModuleMethod dispatchEvent;
    public final ModuleMethod lookup$Mnhandler;
    public final ModuleMethod $define;

    // Thunks run by the frame: initial global value, form properties and component properties
    static ModuleMethod nullValueThunk = null;
    /**
     * Static, so each constructor call replaces these thunks with ones bound to its own frame;
     * run() and $define read whichever were set last.
     */
    static ModuleMethod formPropertiesThunk = null;
    static ModuleMethod replVerticalArrangementThunk = null;
    static ModuleMethod verticalArrangementThunk = null;
    static ModuleMethod replImageThunk = null;
    static ModuleMethod imageThunk = null;

    // Form state
    public Symbol form$Mnname$Mnsymbol;

    /**
     * Maps the form name and each component name to its object; lookupHandler also reads event
     * handlers from it by full event name.
     */
    public Environment form$Mnenvironment;
    /**
     * Holds global variable values, filled by $define from global$Mnvars$Mnto$Mncreate after each
     * value thunk is called.
     */
    public Environment global$Mnvar$Mnenvironment;
    // For each event, (component-name . event-name), push the list on this list
    public LList events$Mnto$Mnregister;
    // For each component, (container-name component-type component-name init-thunk)
    public LList components$Mnto$Mncreate;
    // For each variable, (var-name init-thunk)
    public LList global$Mnvars$Mnto$Mncreate;
    /**
     * Promises pushed newest first; $define reverses the list and forces them oldest first, after
     * globals and before components are built.
     */
    public LList form$Mndo$Mnafter$Mncreation;
    /**
     * Set to FALSE by run() on every call.
     */
    public Boolean $Stdebug$Mnform$St;

    /**
     * Vertical_Arrangement1 and Image2 are filled reflectively by $define, which sets the field
     * whose name equals the component name symbol, so these field names must match the names used
     * in the descriptors.
     */
    public VerticalArrangement Vertical_Arrangement1;
    public Image Image2;

    /**
     * Converts each argument symbol to its string, collecting them newest first and then reversing
     * in place, joins them with string-append and interns the result; for symbols ab and cd the
     * result is the symbol abcd. A non-symbol argument raises WrongType naming symbol->string, and
     * a result that is not a character sequence raises WrongType naming string->symbol.
     */
    public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
        LList names = LList.Empty;
        Object rest = LList.makeList(argsArray, 0);
        while (rest != LList.Empty) {
            Pair pair;
            try {
                pair = (Pair) rest;
            } catch (ClassCastException e) {
                throw new WrongType(e, "arg0", -2, rest);
            }
            rest = pair.getCdr();
            Object element = pair.getCar();
            Symbol symbol;
            try {
                symbol = (Symbol) element;
            } catch (ClassCastException e) {
                throw new WrongType(e, "symbol->string", 1, element);
            }
            names = Pair.make(misc.symbol$To$String(symbol), names);
        }
        Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
        CharSequence sequence;
        try {
            sequence = (CharSequence) joined;
        } catch (ClassCastException e) {
            throw new WrongType(e, "string->symbol", 1, joined);
        }
        return misc.string$To$Symbol(sequence);
    }

    public NOTIFICATION() {

        // Registers this module instance with Kawa's ModuleInfo before any of its procedures are
        // built.
        ModuleInfo.register(this);
        // The frame keeps a back reference so every selector it dispatches calls into this
        // instance.
        NotificationFrame frame = new NotificationFrame();
        frame.mainForm = this;

        this.onCreate = new ModuleMethod(frame, 1, "onCreate", 4097);
        this.android$Mnlog$Mnform = new ModuleMethod(frame, 2, ANDROID_LOG_FORM, 4097);

        this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 3, ADD_TO_FORM_ENVIRONMENT, 8194);
        this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 4, LOOKUP_IN_FORM_ENVIRONMENT, 8193);
        this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 6, IS_BOUND_IN_FORM_ENVIRONMENT, 4097);

        this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 7, ADD_TO_GLOBAL_VAR_ENVIRONMENT, 8194);
        this.add$Mnto$Mnevents = new ModuleMethod(frame, 8, ADD_TO_EVENTS, 8194);
        this.add$Mnto$Mncomponents = new ModuleMethod(frame, 9, ADD_TO_COMPONENTS, 16388);
        this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 10, ADD_TO_GLOBAL_VARS, 8194);
        this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 11, ADD_TO_FORM_DO_AFTER_CREATION, 4097);
        this.send$Mnerror = new ModuleMethod(frame, 12, SEND_ERROR, 4097);
        this.process$Mnexception = new ModuleMethod(frame, 13, "process-exception", 4097);
        this.dispatchEvent = new ModuleMethod(frame, 14, DISPATCH_EVENT, 16388);
        this.lookup$Mnhandler = new ModuleMethod(frame, 15, LOOKUP_HANDLER, 8194);

        // The zero-argument thunks have no procedure name; their selectors 16 to 22 are the cases
        // handled by NotificationFrame.match0 and apply0.
        nullValueThunk = new ModuleMethod(frame, 16, null, 0);
        nullValueThunk.setProperty("source-location", "/tmp/runtime2208240982384090306.scm:581");

        this.$define = new ModuleMethod(frame, 17, "$define", 0);

        formPropertiesThunk = new ModuleMethod(frame, 18, null, 0);

        replVerticalArrangementThunk = new ModuleMethod(frame, 19, null, 0);
        verticalArrangementThunk = new ModuleMethod(frame, 20, null, 0);

        replImageThunk = new ModuleMethod(frame, 21, null, 0);
        imageThunk = new ModuleMethod(frame, 22, null, 0);

    }

    /**
     * Installs VoidConsumer as the call context's output while run(ctx) executes, so values
     * written there are dropped, then hands any caught throwable together with the saved consumer
     * to ModuleBody.runCleanup.
     */
    public void run() {
        Throwable $ex = null;
        CallContext $ctx = CallContext.getInstance();
        Consumer $senv = $ctx.consumer;
        $ctx.consumer = VoidConsumer.instance;
        try {

            this.run($ctx);

        } catch (Throwable $ex0) {

            $ex = $ex0;

        }

        ModuleBody.runCleanup($ctx, $ex, $senv);
    } // run

    /**
     * The runtime module must have run before its state is read, because the REPL flag tested
     * below lives in that module.
     */
    public final void run( CallContext $ctx ) throws Throwable {

        Consumer $result = $ctx.consumer;

        // require.find returns the loaded runtime module, which must be a Runnable; anything else
        // raises WrongType.
        Object runtimeModule = require.find("com.google.youngandroid.runtime");
        Runnable runtimeRunnable;
        try {
            runtimeRunnable = (Runnable) runtimeModule;
        } catch (ClassCastException e) {
            throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
        }
        runtimeRunnable.run();

        this.$Stdebug$Mnform$St = Boolean.FALSE;
        // Fresh environments are made on every call, named after the form; for this form the
        // global one is named NOTIFICATION-global-vars.
        this.form$Mnenvironment = Environment.make(misc.symbol$To$String(FORM_NAME));
        FString globalVarsName = strings.stringAppend(misc.symbol$To$String(FORM_NAME), "-global-vars");
        this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
        NOTIFICATION = null;
        this.form$Mnname$Mnsymbol = FORM_NAME;

        // The queue lists start empty on each call, so a second run() does not queue the same
        // descriptors twice.
        this.events$Mnto$Mnregister = LList.Empty;
        this.components$Mnto$Mncreate = LList.Empty;
        this.global$Mnvars$Mnto$Mncreate = LList.Empty;
        this.form$Mndo$Mnafter$Mncreation = LList.Empty;

        runtimeModule = require.find("com.google.youngandroid.runtime");
        try {
            runtimeRunnable = (Runnable) runtimeModule;
        } catch (ClassCastException e) {
            throw new WrongType(e, "java.lang.Runnable.run()", 1, runtimeModule);
        }
        runtimeRunnable.run();

        // Form properties are set at once in the REPL, otherwise after the form is created
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {

            runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME , "BSTC_2019_Exam_Notes", TEXT);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, BACKGROUND_IMAGE , "bstcbackground.jpg" , TEXT);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, SCREEN_ORIENTATION ,"portrait" , TEXT);
            runtime.setAndCoerceProperty$Ex(FORM_NAME, SCROLLABLE,Boolean.TRUE,BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(FORM_NAME,THEME,"Classic",TEXT);
            runtime.setAndCoerceProperty$Ex(FORM_NAME,TITLE,"NOTIFICATION",TEXT);
            // Only the result of the last property assignment is written to $result; when called
            // from run(), that is the VoidConsumer, so the value is dropped.
            Values.writeValues(runtime.setAndCoerceProperty$Ex(FORM_NAME,TITLE_VISIBLE,Boolean.FALSE,BOOLEAN_TYPE),$result);

        } else {
            // Outside the REPL the properties are wrapped in a Promise over formPropertiesThunk;
            // $define forces it after the globals are bound and before any component exists.
            this.addToFormDoAfterCreation(new Promise(formPropertiesThunk));
        }


        // Cleared here and filled by $define when the component is created from its descriptor.
        Vertical_Arrangement1 = null;

        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St !=Boolean.FALSE)
        {
            // In the REPL the runtime adds the component immediately with the REPL variant of its
            // property thunk.
            Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME, VERTICAL_ARRANGEMENT_CLASS_NAME, VERTICAL_ARRANGEMENT1_NAME, replVerticalArrangementThunk), $result);
        }
        else
        {
            // The descriptor's container is the form itself, which $define binds under FORM_NAME
            // before building components.
            this.addToComponents(FORM_NAME,VERTICAL_ARRANGEMENT_CLASS_NAME,VERTICAL_ARRANGEMENT1_NAME,verticalArrangementThunk);
        }

        Image2 = null;

        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(VERTICAL_ARRANGEMENT1_NAME,IMAGE_CLASS_NAME,IMAGE2_NAME,replImageThunk), $result);
        } else {
            // The image's container is Vertical_Arrangement1; because this descriptor is queued
            // after the arrangement's and $define reverses the list, the arrangement is created
            // and bound first, so the container lookup finds it.
            this.addToComponents(VERTICAL_ARRANGEMENT1_NAME,IMAGE_CLASS_NAME,IMAGE2_NAME,imageThunk);
        }

        // Create runtime environment
        runtime.initRuntime();

    }

    /**
     * Applies the same seven form properties as the REPL branch of run(), each coerced to its
     * stated type, and returns the result of the last assignment.
     */
    static Object formProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(FORM_NAME, APP_NAME, "BSTC_2019_Exam_Notes", TEXT);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, BACKGROUND_IMAGE, "bstcbackground.jpg", TEXT);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, SCREEN_ORIENTATION, "portrait", TEXT);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, SCROLLABLE, Boolean.TRUE, BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, THEME, "Classic", TEXT);
        runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE, "NOTIFICATION", TEXT);
        return runtime.setAndCoerceProperty$Ex(FORM_NAME, TITLE_VISIBLE, Boolean.FALSE, BOOLEAN_TYPE);
    }

    /**
     * Run by the runtime when the arrangement is added in the REPL; sets the same four properties
     * as verticalArrangementProperties.
     */
    static Object replVerticalArrangementProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, ALIGN_VERTICAL, ALIGN_CENTER, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, BACKGROUND_COLOR, COLOR_NONE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, HEIGHT, FILL_PARENT, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, WIDTH, FILL_PARENT, NUMBER_TYPE);
    }

    /**
     * Run by $define through the descriptor thunk after every component has been created and
     * bound.
     */
    static Object verticalArrangementProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, ALIGN_VERTICAL, ALIGN_CENTER, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, BACKGROUND_COLOR, COLOR_NONE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, HEIGHT, FILL_PARENT, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, WIDTH, FILL_PARENT, NUMBER_TYPE);
    }

    /**
     * REPL counterpart of imageProperties with the same three assignments.
     */
    static Object replImageProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(IMAGE2_NAME, HEIGHT, FILL_PARENT, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(IMAGE2_NAME, PICTURE, "bstc2019notification.jpeg", TEXT);
        return runtime.setAndCoerceProperty$Ex(IMAGE2_NAME, SCALE_PICTURE_TO_FIT, Boolean.TRUE, BOOLEAN_TYPE);
    }

    /**
     * Run by $define from the image's descriptor; Height uses the FILL_PARENT value shared with
     * the arrangement.
     */
    static Object imageProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(IMAGE2_NAME, HEIGHT, FILL_PARENT, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(IMAGE2_NAME, PICTURE, "bstc2019notification.jpeg", TEXT);
        return runtime.setAndCoerceProperty$Ex(IMAGE2_NAME, SCALE_PICTURE_TO_FIT, Boolean.TRUE, BOOLEAN_TYPE);
    }

    /**
     * The classic mode flag is set before super.onCreate so it is already in place while the base
     * Form runs its own creation.
     */
    @Override
    public void onCreate(Bundle icicle) {
        AppInventorCompatActivity.setClassicModeFromYail(true);
        super.onCreate(icicle);
    }

    public void androidLogForm(Object message) {
    }

    /**
     * Binds or rebinds the name in the form environment; the log text is built before the put,
     * using the environment and value as given.
     */
    public void addToFormEnvironment(Symbol name, Object object) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, form$Mnenvironment, object));
        form$Mnenvironment.put(name, object);
    }

    public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
        // Returns the default both when the form environment has not yet been created by run() and
        // when the name is unbound, so a caller cannot tell an absent name from one bound to the
        // default value.
        return (form$Mnenvironment != null && form$Mnenvironment.isBound(name)) ? form$Mnenvironment.get(name) : defaultValue;
    }

    /**
     * Uses Boolean.FALSE as the default, which dispatchEvent and lookupHandler rely on.
     */
    public Object lookupInFormEnvironment(Symbol name) {
        return lookupInFormEnvironment(name, Boolean.FALSE);
    }

    /**
     * Unlike lookupInFormEnvironment this has no null check, so it requires run() to have created
     * the form environment first.
     */
    public boolean isBoundInFormEnvironment(Symbol name) {
        return form$Mnenvironment.isBound(name);
    }

    public void addToGlobalVarEnvironment(Symbol name, Object object) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, global$Mnvar$Mnenvironment,
                object));
        global$Mnvar$Mnenvironment.put(name, object);
    }

    /**
     * Pushes a (component-name . event-name) pair on the front; $define walks this list without
     * reversing it, so events are registered newest first.
     */
    public void addToEvents(Object componentName, Object eventName) {
        events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), events$Mnto$Mnregister);
    }

    /**
     * Pushes a four-element descriptor on the front; $define reverses the list, so components are
     * built in the order they were queued.
     */
    public void addToComponents(Object containerName, Object componentType, Object componentName,
            Object initThunk) {
        components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk),
                components$Mnto$Mncreate);
    }

    /**
     * Pushes (var thunk) on the front; because $define adds *the-null-value* just before
     * reversing, that variable is evaluated after all others.
     */
    public void addToGlobalVars(Object var, Object valThunk) {
        global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valThunk), global$Mnvars$Mnto$Mncreate);
    }

    public void addToFormDoAfterCreation(Object thunk) {
        form$Mndo$Mnafter$Mncreation = lists.cons(thunk, form$Mndo$Mnafter$Mncreation);
    }

    /**
     * Passes the error's string form, or null for a null error, to RetValManager.
     */
    public void sendError(Object error) {
        RetValManager.sendError(error == null ? null : error.toString());
    }

    /**
     * Looks up the getMessage part of the exception and calls it to get the text, then shows an
     * alert titled with the YailRuntimeError's error type or "Runtime Error" otherwise, with an
     * "End Application" button; any failure here is rethrown unchanged.
     */
    public void processException(Object ex) {
        try {
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, GET_MESSAGE));
            RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
                    ex instanceof YailRuntimeError ? ((YailRuntimeError) ex).getErrorType() : "Runtime Error",
                    "End Application");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * An event is delivered only when the registered name is bound and bound to this exact
     * component object; if the name is unbound, delegation for that event is removed so it is not
     * sent here again. The handler is applied to the event arguments as a Scheme list, and true is
     * returned only when it completes without throwing.
     */
    @Override
    public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName,
            Object[] args) {
        SimpleSymbol registeredObject = misc.string$To$Symbol(registeredComponentName);
        if (!isBoundInFormEnvironment(registeredObject)) {
            EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
            return false;
        }
        // Identity comparison: a name rebound to another object makes events from the old
        // component return false without running a handler.
        if (lookupInFormEnvironment(registeredObject) != componentObject) {
            return false;
        }
        Object handler = lookupHandler(registeredComponentName, eventName);
        try {
            Scheme.apply.apply2(handler, LList.makeList(args, 0));
            return true;
        } catch (PermissionException exception) {
            exception.printStackTrace();
            // A failure inside the form's own PermissionNeeded handler is treated as an error
            if (this != componentObject || !IsEqual.apply(eventName, "PermissionNeeded")) {
                PermissionDenied(componentObject, eventName, exception.getPermissionNeeded());
            } else {
                processException(exception);
            }
            // Either permission path reports failure to the dispatcher.
            return false;
        } catch (Throwable exception) {
            // Any other failure from the handler is logged and shown through processException, and
            // the event counts as not handled.
            androidLogForm(exception.getMessage());
            exception.printStackTrace();
            processException(exception);
            return false;
        }
    }

    /**
     * Builds the full event name from the component and event names, interns it as a symbol and
     * looks it up in the form environment, returning FALSE when no handler is bound under that
     * name.
     */
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(
                componentName == null ? null : componentName.toString(),
                eventName != null ? eventName.toString() : null)));
    }

    @Override
    public void $define() {
        // Order matters: run() fills the queues, the form binds itself, events register, globals
        // and after-creation promises run, and only then are components constructed, given
        // properties and initialized.
        try {
            Language.setDefaults(Scheme.getInstance());
            try {
                // An Exception from run() is shown through processException and setup still
                // continues with whatever was queued.
                run();
            } catch (Exception exception) {
                androidLogForm(exception.getMessage());
                processException(exception);
            }
            // The static handle is published only after run(), which had cleared it.
            NOTIFICATION = this;
            // Binding the form under its own name lets descriptors whose container is FORM_NAME
            // resolve to this form.
            addToFormEnvironment(FORM_NAME, this);

            // Events are walked in stored order, newest first, and each (component . event) pair
            // is registered for delegation with string forms of both names.
            Object events = events$Mnto$Mnregister;
            while (events != LList.Empty) {
                Pair pair;
                try {
                    pair = (Pair) events;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "arg0", -2, events);
                }
                Object eventInfo = pair.getCar();
                Object componentName = lists.car.apply1(eventInfo);
                String componentNameString = componentName == null ? null : componentName.toString();
                Object eventName = lists.cdr.apply1(eventInfo);
                EventDispatcher.registerEventForDelegation(this, componentNameString,
                        eventName == null ? null : eventName.toString());
                events = pair.getCdr();
            }

            try {
                // Queued here, after all other variables, so after the reverse below it is
                // evaluated last.
                addToGlobalVars(NULL_VALUE, nullValueThunk);

                Object varValPairs = lists.reverse(global$Mnvars$Mnto$Mncreate);
                while (varValPairs != LList.Empty) {
                    Pair pair;
                    try {
                        pair = (Pair) varValPairs;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, varValPairs);
                    }
                    Object varVal = pair.getCar();
                    Object var = lists.car.apply1(varVal);
                    Object valThunk = lists.cadr.apply1(varVal);
                    Symbol symbol;
                    try {
                        symbol = (Symbol) var;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 0, var);
                    }
                    // Each value thunk is called with no arguments and its result bound under the
                    // variable's symbol; a non-symbol name raises WrongType.
                    addToGlobalVarEnvironment(symbol, Scheme.applyToArgs.apply1(valThunk));
                    varValPairs = pair.getCdr();
                }

                Object afterCreation = lists.reverse(form$Mndo$Mnafter$Mncreation);
                while (afterCreation != LList.Empty) {
                    Pair pair;
                    try {
                        pair = (Pair) afterCreation;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, afterCreation);
                    }
                    // Forcing a promise evaluates its thunk once; here that applies the deferred
                    // form properties.
                    misc.force(pair.getCar());
                    afterCreation = pair.getCdr();
                }

                // The reversed list is reused by all three passes, so construction, property
                // setting and initialization see components in the same order.
                LList componentDescriptors = lists.reverse(components$Mnto$Mncreate);

                // Create every component and bind it to its field and name
                Object descriptors = componentDescriptors;
                while (descriptors != LList.Empty) {
                    Pair pair;
                    try {
                        pair = (Pair) descriptors;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, descriptors);
                    }
                    Object componentInfo = pair.getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    Object componentType = lists.cadr.apply1(componentInfo);
                    Object containerName = lists.car.apply1(componentInfo);
                    Symbol containerSymbol;
                    try {
                        containerSymbol = (Symbol) containerName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
                    }
                    // The container must already be bound: the form by the step above, or an
                    // arrangement created earlier in this same pass.
                    Object componentContainer = lookupInFormEnvironment(containerSymbol);
                    Object componentObject = Invoke.make.apply2(componentType, componentContainer);
                    // Stores the new component in the form field named by the component name,
                    // which the third pass reads back.
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
                    Symbol componentSymbol;
                    try {
                        componentSymbol = (Symbol) componentName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 0, componentName);
                    }
                    addToFormEnvironment(componentSymbol, componentObject);
                    descriptors = pair.getCdr();
                }

                // Run the property initializers
                descriptors = componentDescriptors;
                while (descriptors != LList.Empty) {
                    Pair pair;
                    try {
                        pair = (Pair) descriptors;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, descriptors);
                    }
                    Object componentInfo = pair.getCar();
                    Object initThunk = lists.cadddr.apply1(componentInfo);
                    // A descriptor whose thunk is FALSE is skipped, so that component keeps its
                    // constructed defaults.
                    if (initThunk != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(initThunk);
                    }
                    descriptors = pair.getCdr();
                }

                // Let each component finish its initialization
                descriptors = componentDescriptors;
                while (descriptors != LList.Empty) {
                    Pair pair;
                    try {
                        pair = (Pair) descriptors;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, descriptors);
                    }
                    Object componentInfo = pair.getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    // Initialization runs only after every component exists and has its properties
                    // set.
                    callInitialize(SlotGet.field.apply2(this, componentName));
                    descriptors = pair.getCdr();
                }
                // Returning here keeps a completed setup out of the YailRuntimeError handler
                // below.
                return;
            } catch (YailRuntimeError exception) {
                // A YailRuntimeError from globals, promises or component setup is shown as an
                // alert; any other throwable reaches the outer catch and is rethrown.
                processException(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
