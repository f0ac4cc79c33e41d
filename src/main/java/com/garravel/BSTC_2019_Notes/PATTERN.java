/*
 * Builds one App Inventor screen on the Kawa Scheme runtime: a scrollable portrait form holding
 * two vertical arrangements, several images and two labels, one of which shows a numbered HTML
 * list. The constructor wires each Scheme-callable procedure to a PatternFrame selector. $define
 * first calls run(), which either applies properties and adds components at once when the runtime
 * reports REPL mode, or records them in pending lists. $define then drains those lists in a fixed
 * order: global variables, deferred thunks, component creation, property thunks, then
 * callInitialize. Events reach their handlers through dispatchEvent, which looks up both the
 * component and the handler in the form environment.
 */
package com.garravel.BSTC_2019_Notes;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.Image;
import com.google.appinventor.components.runtime.Label;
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

/**
 * Acts both as the Android Form and as a Runnable: run() is the module body that $define calls
 * first, and the instance methods below are the callbacks that Scheme code reaches through the
 * ModuleMethod fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class PATTERN extends Form implements Runnable {
    // Static handle to the live screen. run() clears it and $define sets it to this only after
    // run() has finished, so any code that reads it while run() is executing sees null.
    public static PATTERN PATTERN;

    // Zero-argument thunks shared by every instance. The constructor reassigns all of them to
    // ModuleMethods on its own frame, so they belong to the most recently built screen. For each
    // Repl/non-Repl pair, run() hands the Repl thunk to addComponentWithinRepl and queues the
    // other.
    static ModuleMethod nullValueThunk;
    static ModuleMethod formPropertiesThunk;
    static ModuleMethod verticalArrangement1ReplThunk;
    static ModuleMethod verticalArrangement1Thunk;
    static ModuleMethod image1ReplThunk;
    static ModuleMethod image1Thunk;
    static ModuleMethod label1ReplThunk;
    static ModuleMethod label1Thunk;
    static ModuleMethod label2ReplThunk;
    static ModuleMethod label2Thunk;
    static ModuleMethod image6ReplThunk;
    static ModuleMethod image6Thunk;
    static ModuleMethod verticalArrangement2ReplThunk;
    static ModuleMethod verticalArrangement2Thunk;
    static ModuleMethod image7ReplThunk;
    static ModuleMethod image7Thunk;

    // Symbols naming runtime procedures, components and properties, plus IntNum values passed as
    // number-typed property values. Each symbol goes through readResolve, which in Kawa returns
    // the interned instance, so equal names share one object and can be compared by identity.
    static final SimpleSymbol LOOKUP_HANDLER_SYMBOL;
    static final SimpleSymbol DISPATCH_EVENT_SYMBOL;
    static final SimpleSymbol SEND_ERROR_SYMBOL;
    static final SimpleSymbol ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL;
    static final SimpleSymbol ADD_TO_GLOBAL_VARS_SYMBOL;
    static final SimpleSymbol ADD_TO_COMPONENTS_SYMBOL;
    static final SimpleSymbol ADD_TO_EVENTS_SYMBOL;
    static final SimpleSymbol ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL;
    static final SimpleSymbol IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL;
    static final SimpleSymbol LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL;
    static final SimpleSymbol ADD_TO_FORM_ENVIRONMENT_SYMBOL;
    static final SimpleSymbol ANDROID_LOG_FORM_SYMBOL;
    static final SimpleSymbol SCALE_PICTURE_TO_FIT_PROPERTY;
    static final SimpleSymbol PICTURE_PROPERTY;
    static final SimpleSymbol IMAGE7_NAME;
    static final SimpleSymbol VERTICAL_ARRANGEMENT2_NAME;
    static final IntNum HEIGHT_20_VALUE;
    static final SimpleSymbol IMAGE6_NAME;
    static final SimpleSymbol IMAGE5_NAME;
    static final IntNum WIDTH_90_PERCENT_VALUE;
    static final SimpleSymbol HTML_FORMAT_PROPERTY;
    static final IntNum FONT_SIZE_18_VALUE;
    static final SimpleSymbol LABEL2_NAME;
    static final SimpleSymbol IMAGE2_NAME;
    static final IntNum TEXT_COLOR_VALUE;
    static final SimpleSymbol TEXT_COLOR_PROPERTY;
    static final IntNum TEXT_ALIGNMENT_VALUE;
    static final SimpleSymbol TEXT_ALIGNMENT_PROPERTY;
    static final SimpleSymbol TEXT_PROPERTY;
    static final IntNum FONT_SIZE_25_VALUE;
    static final SimpleSymbol FONT_SIZE_PROPERTY;
    static final SimpleSymbol FONT_BOLD_PROPERTY;
    static final IntNum BLACK_COLOR_VALUE;
    static final SimpleSymbol LABEL1_NAME;
    // Fully qualified class names kept as strings. $define passes them to Invoke.make, which
    // resolves the class and constructs it with the container as its single argument.
    static final FString LABEL_CLASS;
    static final IntNum HEIGHT_50_VALUE;
    static final SimpleSymbol IMAGE1_NAME;
    static final FString IMAGE_CLASS;
    static final SimpleSymbol WIDTH_PROPERTY;
    static final IntNum FILL_PARENT_VALUE;
    static final SimpleSymbol HEIGHT_PROPERTY;
    static final IntNum COLOR_NONE_VALUE;
    static final SimpleSymbol BACKGROUND_COLOR_PROPERTY;
    // Type tags such as number, boolean and text are passed with each value to
    // setAndCoerceProperty$Ex, which uses them to coerce the value before setting the property.
    static final SimpleSymbol NUMBER_TYPE;
    static final IntNum ALIGN_VERTICAL_VALUE;
    static final SimpleSymbol ALIGN_VERTICAL_PROPERTY;
    static final SimpleSymbol VERTICAL_ARRANGEMENT1_NAME;
    static final FString VERTICAL_ARRANGEMENT_CLASS;
    static final SimpleSymbol TITLE_VISIBLE_PROPERTY;
    static final SimpleSymbol TITLE_PROPERTY;
    static final SimpleSymbol THEME_PROPERTY;
    static final SimpleSymbol BOOLEAN_TYPE;
    static final SimpleSymbol SCROLLABLE_PROPERTY;
    static final SimpleSymbol SCREEN_ORIENTATION_PROPERTY;
    static final SimpleSymbol BACKGROUND_IMAGE_PROPERTY;
    static final SimpleSymbol TEXT_TYPE;
    static final SimpleSymbol APP_NAME_PROPERTY;
    // Name of the global variable that $define adds after all others, bound to the null returned
    // by nullValueThunk.
    static final SimpleSymbol NULL_VALUE_SYMBOL;
    static final SimpleSymbol GET_MESSAGE_SYMBOL;
    // Symbol for the form itself. It names the form environment, it is the key under which $define
    // binds this, and it serves as the container name for top-level components.
    static final SimpleSymbol FORM_NAME_SYMBOL;

    // Set to FALSE at the start of run().
    public Boolean $Stdebug$Mnform$St;
    // Component fields start null in run() and are filled by $define through SlotSet, which finds
    // each field by the component's name symbol. Each field name must therefore match its symbol
    // exactly, for example Image1 for IMAGE1_NAME and Vertical_Arrangement1 for
    // VERTICAL_ARRANGEMENT1_NAME.
    public Image Image1;
    public Image Image2;
    public Image Image5;
    public Image Image6;
    public Image Image7;
    public Label Label1;
    public Label Label2;
    public VerticalArrangement Vertical_Arrangement1;
    public VerticalArrangement Vertical_Arrangement2;
    // Pending lists built by the addTo methods. Each new entry is consed onto the front, so a list
    // holds the newest entry first, and $define reverses it before use to restore registration
    // order.
    public LList components$Mnto$Mncreate;
    public LList events$Mnto$Mnregister;
    public LList form$Mndo$Mnafter$Mncreation;
    // Maps component names and handler names to objects. run() creates it fresh and names it after
    // the form, and lookupInFormEnvironment treats it as absent until then.
    public Environment form$Mnenvironment;
    public Symbol form$Mnname$Mnsymbol;
    // A separate environment for global variable values, named with the form name followed by
    // -global-vars.
    public Environment global$Mnvar$Mnenvironment;
    public LList global$Mnvars$Mnto$Mncreate;
    // Scheme-callable wrappers for the methods with the matching role. Each carries a selector
    // that PatternFrame switches on, and the constructor's final int packs the allowed argument
    // count.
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

    static {
        // Any failure while building these constants is rethrown unchecked, so class
        // initialization fails rather than leaving static fields unset.
        try {
            LOOKUP_HANDLER_SYMBOL = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
            DISPATCH_EVENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
            SEND_ERROR_SYMBOL = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
            ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
            ADD_TO_GLOBAL_VARS_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
            ADD_TO_COMPONENTS_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
            ADD_TO_EVENTS_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
            ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
            IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
            LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
            ADD_TO_FORM_ENVIRONMENT_SYMBOL = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
            ANDROID_LOG_FORM_SYMBOL = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
            SCALE_PICTURE_TO_FIT_PROPERTY = (SimpleSymbol) new SimpleSymbol("ScalePictureToFit").readResolve();
            PICTURE_PROPERTY = (SimpleSymbol) new SimpleSymbol("Picture").readResolve();
            IMAGE7_NAME = (SimpleSymbol) new SimpleSymbol("Image7").readResolve();
            VERTICAL_ARRANGEMENT2_NAME = (SimpleSymbol) new SimpleSymbol("Vertical_Arrangement2").readResolve();
            HEIGHT_20_VALUE = IntNum.make(20);
            IMAGE6_NAME = (SimpleSymbol) new SimpleSymbol("Image6").readResolve();
            IMAGE5_NAME = (SimpleSymbol) new SimpleSymbol("Image5").readResolve();
            WIDTH_90_PERCENT_VALUE = IntNum.make(-1090);
            HTML_FORMAT_PROPERTY = (SimpleSymbol) new SimpleSymbol("HTMLFormat").readResolve();
            FONT_SIZE_18_VALUE = IntNum.make(18);
            LABEL2_NAME = (SimpleSymbol) new SimpleSymbol("Label2").readResolve();
            IMAGE2_NAME = (SimpleSymbol) new SimpleSymbol("Image2").readResolve();
            // 0xFFFFFFFF as a positive two-word IntNum
            TEXT_COLOR_VALUE = IntNum.make(new int[]{-1, 0});
            TEXT_COLOR_PROPERTY = (SimpleSymbol) new SimpleSymbol("TextColor").readResolve();
            TEXT_ALIGNMENT_VALUE = IntNum.make(1);
            TEXT_ALIGNMENT_PROPERTY = (SimpleSymbol) new SimpleSymbol("TextAlignment").readResolve();
            TEXT_PROPERTY = (SimpleSymbol) new SimpleSymbol("Text").readResolve();
            FONT_SIZE_25_VALUE = IntNum.make(25);
            FONT_SIZE_PROPERTY = (SimpleSymbol) new SimpleSymbol("FontSize").readResolve();
            FONT_BOLD_PROPERTY = (SimpleSymbol) new SimpleSymbol("FontBold").readResolve();
            // 0xFF000000 as a positive two-word IntNum
            BLACK_COLOR_VALUE = IntNum.make(new int[]{-16777216, 0});
            LABEL1_NAME = (SimpleSymbol) new SimpleSymbol("Label1").readResolve();
            LABEL_CLASS = new FString("com.google.appinventor.components.runtime.Label");
            HEIGHT_50_VALUE = IntNum.make(50);
            IMAGE1_NAME = (SimpleSymbol) new SimpleSymbol("Image1").readResolve();
            IMAGE_CLASS = new FString("com.google.appinventor.components.runtime.Image");
            WIDTH_PROPERTY = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
            FILL_PARENT_VALUE = IntNum.make(-2);
            HEIGHT_PROPERTY = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
            // 0x00FFFFFF: its top byte is zero, so no color is drawn, unlike the two-word color
            // values above.
            COLOR_NONE_VALUE = IntNum.make(16777215);
            BACKGROUND_COLOR_PROPERTY = (SimpleSymbol) new SimpleSymbol("BackgroundColor").readResolve();
            NUMBER_TYPE = (SimpleSymbol) new SimpleSymbol("number").readResolve();
            ALIGN_VERTICAL_VALUE = IntNum.make(2);
            ALIGN_VERTICAL_PROPERTY = (SimpleSymbol) new SimpleSymbol("AlignVertical").readResolve();
            VERTICAL_ARRANGEMENT1_NAME = (SimpleSymbol) new SimpleSymbol("Vertical_Arrangement1").readResolve();
            VERTICAL_ARRANGEMENT_CLASS = new FString("com.google.appinventor.components.runtime.VerticalArrangement");
            TITLE_VISIBLE_PROPERTY = (SimpleSymbol) new SimpleSymbol("TitleVisible").readResolve();
            TITLE_PROPERTY = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
            THEME_PROPERTY = (SimpleSymbol) new SimpleSymbol("Theme").readResolve();
            BOOLEAN_TYPE = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
            SCROLLABLE_PROPERTY = (SimpleSymbol) new SimpleSymbol("Scrollable").readResolve();
            SCREEN_ORIENTATION_PROPERTY = (SimpleSymbol) new SimpleSymbol("ScreenOrientation").readResolve();
            BACKGROUND_IMAGE_PROPERTY = (SimpleSymbol) new SimpleSymbol("BackgroundImage").readResolve();
            TEXT_TYPE = (SimpleSymbol) new SimpleSymbol("text").readResolve();
            APP_NAME_PROPERTY = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
            NULL_VALUE_SYMBOL = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
            GET_MESSAGE_SYMBOL = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
            FORM_NAME_SYMBOL = (SimpleSymbol) new SimpleSymbol("PATTERN").readResolve();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Concatenates the names of the given symbols and returns the result as a symbol. For the
    // symbols Image and 1, the loop collects the names as the reversed list (1 Image),
    // reverseInPlace restores Image then 1, string-append yields Image1, and the result is the
    // symbol Image1. Any element that is not a Symbol raises WrongType naming symbol->string.
    public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
        LList names = LList.Empty;
        Object rest = LList.makeList(argsArray, 0);
        // Walks the list built from the array. The Pair cast only fails if the list is improper.
        while (rest != LList.Empty) {
            Pair pair;
            try {
                pair = (Pair) rest;
            } catch (ClassCastException e) {
                throw new WrongType(e, "arg0", -2, rest);
            }
            rest = pair.getCdr();
            Object car = pair.getCar();
            Symbol symbol;
            try {
                symbol = (Symbol) car;
            } catch (ClassCastException e) {
                throw new WrongType(e, "symbol->string", 1, car);
            }
            // Each name is prepended, so the list ends up reversed and must be flipped before the
            // names are appended.
            names = Pair.make(misc.symbol$To$String(symbol), names);
        }
        Object appended = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
        CharSequence sequence;
        try {
            sequence = (CharSequence) appended;
        } catch (ClassCastException e) {
            throw new WrongType(e, "string->symbol", 1, appended);
        }
        return misc.string$To$Symbol(sequence);
    }

    // Sets the seven screen-level properties in order and returns the result of the last one,
    // TitleVisible. Outside REPL mode, this runs when $define forces the promise that run()
    // queued, which happens before any component exists.
    static Object setFormProperties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, APP_NAME_PROPERTY, "BSTC_2019_Exam_Notes", TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, BACKGROUND_IMAGE_PROPERTY, "rrb-BACKGRPUND.jpg", TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, SCREEN_ORIENTATION_PROPERTY, "portrait", TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, SCROLLABLE_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, THEME_PROPERTY, "Classic", TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, TITLE_PROPERTY, "PATTERN", TEXT_TYPE);
        return runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, TITLE_VISIBLE_PROPERTY, Boolean.FALSE, BOOLEAN_TYPE);
    }

    // Passed to addComponentWithinRepl in REPL mode. It sets the same four properties as the
    // queued version below, so both must be edited together to keep the two modes alike.
    static Object setVerticalArrangement1PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, ALIGN_VERTICAL_PROPERTY, ALIGN_VERTICAL_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, BACKGROUND_COLOR_PROPERTY, COLOR_NONE_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, HEIGHT_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, WIDTH_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
    }

    // Queued with its component outside REPL mode. $define calls it only after every component has
    // been constructed and bound.
    static Object setVerticalArrangement1Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, ALIGN_VERTICAL_PROPERTY, ALIGN_VERTICAL_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, BACKGROUND_COLOR_PROPERTY, COLOR_NONE_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, HEIGHT_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT1_NAME, WIDTH_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
    }

    // REPL counterpart of setImage1Properties; both set only Height, to 50.
    static Object setImage1PropertiesRepl() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(IMAGE1_NAME, HEIGHT_PROPERTY, HEIGHT_50_VALUE, NUMBER_TYPE);
    }

    // Image1 gets only a fixed Height; its other properties keep the Image defaults.
    static Object setImage1Properties() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(IMAGE1_NAME, HEIGHT_PROPERTY, HEIGHT_50_VALUE, NUMBER_TYPE);
    }

    // REPL version of the Label1 setup. Its result is the value returned by the final TextColor
    // assignment.
    static Object setLabel1PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, BACKGROUND_COLOR_PROPERTY, BLACK_COLOR_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, FONT_BOLD_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, FONT_SIZE_PROPERTY, FONT_SIZE_25_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, TEXT_PROPERTY, "BSTC 2019EXAM PATTERN", TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, TEXT_ALIGNMENT_PROPERTY, TEXT_ALIGNMENT_VALUE, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(LABEL1_NAME, TEXT_COLOR_PROPERTY, TEXT_COLOR_VALUE, NUMBER_TYPE);
    }

    // Gives Label1 a black background with the white text color, bold type, size 25 and alignment
    // value 1, then returns the TextColor result.
    static Object setLabel1Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, BACKGROUND_COLOR_PROPERTY, BLACK_COLOR_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, FONT_BOLD_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, FONT_SIZE_PROPERTY, FONT_SIZE_25_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, TEXT_PROPERTY, "BSTC 2019EXAM PATTERN", TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL1_NAME, TEXT_ALIGNMENT_PROPERTY, TEXT_ALIGNMENT_VALUE, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(LABEL1_NAME, TEXT_COLOR_PROPERTY, TEXT_COLOR_VALUE, NUMBER_TYPE);

    }

    // REPL version of the Label2 setup. It must keep the same Text string as the queued version.
    static Object setLabel2PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(LABEL2_NAME, FONT_SIZE_PROPERTY, FONT_SIZE_18_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL2_NAME, HTML_FORMAT_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL2_NAME, HEIGHT_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
        // The Text value is seven numbered items separated by <br> markers. Because HTMLFormat is
        // set to true, those markers are treated as HTML line breaks.
        runtime.setAndCoerceProperty$Ex(LABEL2_NAME, TEXT_PROPERTY, "1. \u092a\u094d\u0930\u0936\u094d\u0928 \u092a\u0924\u094d\u0930 \u092e\u0947\u0902 \u0915\u0941\u0932 200 \u092c\u0939\u0941\u0935\u093f\u0915\u0932\u094d\u092a\u0940\u092f \u092a\u094d\u0930\u0936\u094d\u0928 \u0939\u094b\u0902\u0917\u0947 <br>2. \u092a\u094d\u0930\u0924\u094d\u092f\u0947\u0915 \u092a\u094d\u0930\u0936\u094d\u0928 \u092e\u0947\u0902 \u0935\u0948\u0915\u0932\u094d\u092a\u093f\u0915 \u0909\u0924\u094d\u0924\u0930 \u0939\u094b\u0902\u0917\u0947 <br>3. \u092a\u094d\u0930\u0936\u094d\u0928\u092a\u0924\u094d\u0930 \u091a\u093e\u0930 \u0916\u0902\u0921\u094b (\u0905, \u092c,\u0938, \u0926) \u092e\u0947\u0902 \u0935\u093f\u092d\u093e\u091c\u093f\u0924 \u0939\u094b\u0917\u093e <br> 4. \u0916\u0902\u0921 \u201c\u0926\u201d \u0924\u0940\u0928 \u0909\u092a\u0916\u0902\u0921 (\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u0940, \u0938\u0902\u0938\u094d\u0915\u0943\u0924 , \u0939\u093f\u0902\u0926\u0940) \u092e\u0947\u0902 \u0935\u093f\u092d\u093e\u091c\u093f\u0924  \u0939\u094b\u0917\u093e <br> 5. \u0916\u0902\u0921 \u0905, \u092c, \u0938 \u090f\u0935\u0902 \u0916\u0902\u0921 \u0926 \u0915\u093e \u0909\u092a\u0916\u0902\u0921 (\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u0940 \u092d\u093e\u0917) \u0938\u092d\u0940 \u0906\u0935\u0947\u0926\u0915\u094b\u0902 \u0915\u094b \u0939\u0932 \u0915\u0930\u0928\u093e \u0906\u0935\u0936\u094d\u092f\u0915 \u0939\u0948 <br> 6. \u0916\u0902\u0921 \u0926 \u0915\u093e \u0909\u092a\u0916\u0902\u0921 (\u0938\u0902\u0938\u094d\u0915\u0943\u0924 \u092d\u093e\u0917) \u092c\u0940\u090f\u0938\u091f\u0940\u0938\u0940 (\u0938\u0902\u0938\u094d\u0915\u0943\u0924) \u092a\u093e\u0920\u094d\u092f\u0915\u094d\u0930\u092e \u092e\u0947\u0902 \u092a\u094d\u0930\u0935\u0947\u0936 \u0932\u0947\u0928\u0947 \u0935\u093e\u0932\u0947 \u0906\u0935\u0947\u0926\u0915\u094b\u0902 \u0915\u094b \u0939\u0932 \u0915\u0930\u0928\u093e \u0939\u094b\u0917\u093e <br>7. \u0916\u0902\u0921 \u0926 \u0915\u093e \u0909\u092a\u0916\u0902\u0921 (\u0939\u093f\u0902\u0926\u0940 \u092d\u093e\u0917) ,\u092c\u0940\u090f\u0938\u091f\u0940\u0938\u0940 (\u0938\u093e\u092e\u093e\u0928\u094d\u092f) 2019 \u092a\u093e\u0920\u094d\u092f\u0915\u094d\u0930\u092e \u092e\u0947\u0902 \u092a\u094d\u0930\u0935\u0947\u0936 \u0932\u0947\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0906\u0935\u0947\u0926\u0915\u094b\u0902 \u0915\u094b \u0939\u0932 \u0915\u0930\u0928\u093e \u0939\u094b\u0917\u093e", TEXT_TYPE);
        return runtime.setAndCoerceProperty$Ex(LABEL2_NAME, WIDTH_PROPERTY, WIDTH_90_PERCENT_VALUE, NUMBER_TYPE);
    }

    // Sets font size 18, HTMLFormat, fill-parent Height, the long Text value and the Width
    // constant. The last call's result is returned.
    static Object setLabel2Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(LABEL2_NAME, FONT_SIZE_PROPERTY, FONT_SIZE_18_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL2_NAME, HTML_FORMAT_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL2_NAME, HEIGHT_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(LABEL2_NAME, TEXT_PROPERTY, "1. \u092a\u094d\u0930\u0936\u094d\u0928 \u092a\u0924\u094d\u0930 \u092e\u0947\u0902 \u0915\u0941\u0932 200 \u092c\u0939\u0941\u0935\u093f\u0915\u0932\u094d\u092a\u0940\u092f \u092a\u094d\u0930\u0936\u094d\u0928 \u0939\u094b\u0902\u0917\u0947 <br>2. \u092a\u094d\u0930\u0924\u094d\u092f\u0947\u0915 \u092a\u094d\u0930\u0936\u094d\u0928 \u092e\u0947\u0902 \u0935\u0948\u0915\u0932\u094d\u092a\u093f\u0915 \u0909\u0924\u094d\u0924\u0930 \u0939\u094b\u0902\u0917\u0947 <br>3. \u092a\u094d\u0930\u0936\u094d\u0928\u092a\u0924\u094d\u0930 \u091a\u093e\u0930 \u0916\u0902\u0921\u094b (\u0905, \u092c,\u0938, \u0926) \u092e\u0947\u0902 \u0935\u093f\u092d\u093e\u091c\u093f\u0924 \u0939\u094b\u0917\u093e <br> 4. \u0916\u0902\u0921 \u201c\u0926\u201d \u0924\u0940\u0928 \u0909\u092a\u0916\u0902\u0921 (\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u0940, \u0938\u0902\u0938\u094d\u0915\u0943\u0924 , \u0939\u093f\u0902\u0926\u0940) \u092e\u0947\u0902 \u0935\u093f\u092d\u093e\u091c\u093f\u0924  \u0939\u094b\u0917\u093e <br> 5. \u0916\u0902\u0921 \u0905, \u092c, \u0938 \u090f\u0935\u0902 \u0916\u0902\u0921 \u0926 \u0915\u093e \u0909\u092a\u0916\u0902\u0921 (\u0905\u0902\u0917\u094d\u0930\u0947\u091c\u0940 \u092d\u093e\u0917) \u0938\u092d\u0940 \u0906\u0935\u0947\u0926\u0915\u094b\u0902 \u0915\u094b \u0939\u0932 \u0915\u0930\u0928\u093e \u0906\u0935\u0936\u094d\u092f\u0915 \u0939\u0948 <br> 6. \u0916\u0902\u0921 \u0926 \u0915\u093e \u0909\u092a\u0916\u0902\u0921 (\u0938\u0902\u0938\u094d\u0915\u0943\u0924 \u092d\u093e\u0917) \u092c\u0940\u090f\u0938\u091f\u0940\u0938\u0940 (\u0938\u0902\u0938\u094d\u0915\u0943\u0924) \u092a\u093e\u0920\u094d\u092f\u0915\u094d\u0930\u092e \u092e\u0947\u0902 \u092a\u094d\u0930\u0935\u0947\u0936 \u0932\u0947\u0928\u0947 \u0935\u093e\u0932\u0947 \u0906\u0935\u0947\u0926\u0915\u094b\u0902 \u0915\u094b \u0939\u0932 \u0915\u0930\u0928\u093e \u0939\u094b\u0917\u093e <br>7. \u0916\u0902\u0921 \u0926 \u0915\u093e \u0909\u092a\u0916\u0902\u0921 (\u0939\u093f\u0902\u0926\u0940 \u092d\u093e\u0917) ,\u092c\u0940\u090f\u0938\u091f\u0940\u0938\u0940 (\u0938\u093e\u092e\u093e\u0928\u094d\u092f) 2019 \u092a\u093e\u0920\u094d\u092f\u0915\u094d\u0930\u092e \u092e\u0947\u0902 \u092a\u094d\u0930\u0935\u0947\u0936 \u0932\u0947\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0906\u0935\u0947\u0926\u0915\u094b\u0902 \u0915\u094b \u0939\u0932 \u0915\u0930\u0928\u093e \u0939\u094b\u0917\u093e", TEXT_TYPE);
        return runtime.setAndCoerceProperty$Ex(LABEL2_NAME, WIDTH_PROPERTY, WIDTH_90_PERCENT_VALUE, NUMBER_TYPE);
    }

    // REPL counterpart of setImage6Properties; both set only Height, to 20.
    static Object setImage6PropertiesRepl() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(IMAGE6_NAME, HEIGHT_PROPERTY, HEIGHT_20_VALUE, NUMBER_TYPE);
    }

    static Object setImage6Properties() throws Throwable {
        return runtime.setAndCoerceProperty$Ex(IMAGE6_NAME, HEIGHT_PROPERTY, HEIGHT_20_VALUE, NUMBER_TYPE);
    }

    // Same alignment and background as Vertical_Arrangement1, but without a Height setting, so
    // Vertical_Arrangement2 keeps its default height.
    static Object setVerticalArrangement2PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT2_NAME, ALIGN_VERTICAL_PROPERTY, ALIGN_VERTICAL_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT2_NAME, BACKGROUND_COLOR_PROPERTY, COLOR_NONE_VALUE, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT2_NAME, WIDTH_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
    }

    static Object setVerticalArrangement2Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT2_NAME, ALIGN_VERTICAL_PROPERTY, ALIGN_VERTICAL_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT2_NAME, BACKGROUND_COLOR_PROPERTY, COLOR_NONE_VALUE, NUMBER_TYPE);
        return runtime.setAndCoerceProperty$Ex(VERTICAL_ARRANGEMENT2_NAME, WIDTH_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
    }

    // REPL version of the Image7 setup, which fills both directions and scales its picture to fit.
    static Object setImage7PropertiesRepl() throws Throwable {
        runtime.setAndCoerceProperty$Ex(IMAGE7_NAME, HEIGHT_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(IMAGE7_NAME, PICTURE_PROPERTY, "BSTCEXAMPATTERN.PNG", TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(IMAGE7_NAME, SCALE_PICTURE_TO_FIT_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);
        return runtime.setAndCoerceProperty$Ex(IMAGE7_NAME, WIDTH_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
    }

    // Sets Image7 to fill its container in both directions and to show the named picture asset
    // scaled to fit.
    static Object setImage7Properties() throws Throwable {
        runtime.setAndCoerceProperty$Ex(IMAGE7_NAME, HEIGHT_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
        runtime.setAndCoerceProperty$Ex(IMAGE7_NAME, PICTURE_PROPERTY, "BSTCEXAMPATTERN.PNG", TEXT_TYPE);
        runtime.setAndCoerceProperty$Ex(IMAGE7_NAME, SCALE_PICTURE_TO_FIT_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);
        return runtime.setAndCoerceProperty$Ex(IMAGE7_NAME, WIDTH_PROPERTY, FILL_PARENT_VALUE, NUMBER_TYPE);
    }

    // Turns on classic mode before calling super.onCreate, so the flag is already in place when
    // the base Form's creation runs.
    @Override
    public void onCreate(Bundle $icicle) {
        AppInventorCompatActivity.setClassicModeFromYail(true);
        super.onCreate($icicle);
    }

    // Empty body: messages formatted for it by the environment setters, dispatchEvent and $define
    // are dropped.
    public void androidLogForm(Object message) {
    }

    // Logs, then binds. A second call with the same symbol replaces the earlier value in the
    // environment.
    public void addToFormEnvironment(Symbol symbol, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.form$Mnenvironment, value));
        this.form$Mnenvironment.put(symbol, value);
    }

    // Returns defaultValue when the environment has not been created yet or the symbol is unbound.
    // A symbol bound to null returns null, not the default.
    public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
        return this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(symbol) ? this.form$Mnenvironment.get(symbol) : defaultValue;
    }

    // Uses FALSE as the default, so callers cannot tell an unbound symbol from one bound to FALSE.
    // $define uses this form to fetch containers, which are already bound because components are
    // created in registration order.
    public Object lookupInFormEnvironment(Symbol symbol) {
        return lookupInFormEnvironment(symbol, Boolean.FALSE);
    }

    // Unlike lookup, this dereferences the environment directly, so it must only be called after
    // run() has created the environment.
    public boolean isBoundInFormEnvironment(Symbol symbol) {
        return this.form$Mnenvironment.isBound(symbol);
    }

    // Works like addToFormEnvironment but writes to the global variable environment. $define
    // passes each global's computed value.
    public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
        androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", symbol, this.global$Mnvar$Mnenvironment, value));
        this.global$Mnvar$Mnenvironment.put(symbol, value);
    }

    // Records a (component . event) pair. $define later registers each pair with EventDispatcher
    // so that dispatchEvent receives those events.
    public void addToEvents(Object componentName, Object eventName) {
        this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
    }

    // Each entry is the list (container type name thunk), which $define reads back with car, cadr,
    // caddr and cadddr. A thunk of FALSE means there are no properties to set, as for Image2 and
    // Image5.
    public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
        this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk), this.components$Mnto$Mncreate);
    }

    // Each entry is (var thunk). $define calls the thunk when it fills the global environment and
    // stores the result, not the thunk.
    public void addToGlobalVars(Object var, Object valueThunk) {
        this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valueThunk), this.global$Mnvars$Mnto$Mncreate);
    }

    // Queues a promise that $define forces after the globals are bound and before any component is
    // created.
    public void addToFormDoAfterCreation(Object thunk) {
        this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
    }

    public void sendError(Object message) {
        // The message's string form is forwarded; a null message stays null.
        RetValManager.sendError(message == null ? null : message.toString());
    }

    // Gets the message by calling the exception's getMessage through Kawa's named-part lookup,
    // then shows a runtime error alert. The alert's title is the error type for a YailRuntimeError
    // and Runtime Error for any other throwable, and its button text is End Application. A failure
    // inside this method is rethrown unchecked.
    public void processException(Object exception) {
        try {
            Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, GET_MESSAGE_SYMBOL));
            RuntimeErrorAlert.alert(this, message == null ? null : message.toString(), exception instanceof YailRuntimeError ? ((YailRuntimeError) exception).getErrorType() : "Runtime Error", "End Application");
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName, Object[] args) {
        SimpleSymbol registeredObject = misc.string$To$Symbol(registeredComponentName);
        if (!isBoundInFormEnvironment(registeredObject)) {
            EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
            return false;
        } else if (lookupInFormEnvironment(registeredObject) != componentObject) {
            return false;
        } else {
            // The handler is bound under the full event name that lookupHandler builds, and the
            // event arguments are applied to it as a Scheme list.
            Object handler = lookupHandler(registeredComponentName, eventName);
            try {
                Scheme.apply.apply2(handler, LList.makeList(args, 0));
                return true;
            } catch (PermissionException e) {
                e.printStackTrace();
                if (this != componentObject || !IsEqual.apply(eventName, "PermissionNeeded")) {
                    PermissionDenied(componentObject, eventName, e.getPermissionNeeded());
                    return false;
                }
                processException(e);
                return false;
            } catch (Throwable th) {
                androidLogForm(th.getMessage());
                th.printStackTrace();
                processException(th);
                return false;
            }
        }
    }

    // Builds the full event name from the two names' string forms (null stays null), converts it
    // to a symbol and looks it up with the FALSE default.
    public Object lookupHandler(Object componentName, Object eventName) {
        return lookupInFormEnvironment(misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(), eventName != null ? eventName.toString() : null)));
    }

    @Override
    public void $define() {
        try {
            Language.setDefaults(Scheme.getInstance());
            try {
                run();
            } catch (Exception e) {
                androidLogForm(e.getMessage());
                processException(e);
            }
            // Published only after run(), which itself set the static to null.
            PATTERN = this;
            // Binding the form under its own name lets top-level components find their container
            // during creation.
            addToFormEnvironment(FORM_NAME_SYMBOL, this);
            Pair eventPair;
            // Each event entry is a (component . event) pair, and both names are converted with
            // toString before registration.
            for (Object lst = this.events$Mnto$Mnregister; lst != LList.Empty; lst = eventPair.getCdr()) {
                try {
                    eventPair = (Pair) lst;
                } catch (ClassCastException e) {
                    throw new WrongType(e, "arg0", -2, lst);
                }

                Object eventInfo = eventPair.getCar();
                Object car = lists.car.apply1(eventInfo);
                String componentName = car == null ? null : car.toString();
                Object cdr = lists.cdr.apply1(eventInfo);
                EventDispatcher.registerEventForDelegation(this, componentName, cdr == null ? null : cdr.toString());
            }
            try {
                // The null-value global is consed last, so after the reverse it is bound after
                // every other global.
                addToGlobalVars(NULL_VALUE_SYMBOL, nullValueThunk);
                Pair varPair;
                // Reversing restores registration order, so globals are bound in the order they
                // were registered.
                for (Object lst = lists.reverse(this.global$Mnvars$Mnto$Mncreate); lst != LList.Empty; lst = varPair.getCdr()) {
                    try {
                        varPair = (Pair) lst;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, lst);
                    }

                    Object varValue = varPair.getCar();
                    Object var = lists.car.apply1(varValue);
                    Object valueThunk = lists.cadr.apply1(varValue);

                    Symbol varSymbol;
                    try {
                        varSymbol = (Symbol) var;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-global-var-environment", 0, var);
                    }

                    // The stored thunk is invoked here, and only its result is kept in the global
                    // environment.
                    addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valueThunk));
                }

                Pair thunkPair;
                // Forces queued promises in registration order. Outside REPL mode, this is where
                // the form properties get set, before any component exists.
                for (Object lst = lists.reverse(this.form$Mndo$Mnafter$Mncreation); lst != LList.Empty; lst = thunkPair.getCdr()) {
                    try {
                        thunkPair = (Pair) lst;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, lst);
                    }

                    misc.force(thunkPair.getCar());
                }

                // Computed once and walked three times: create every component, then run every
                // property thunk, then initialize each one. No property thunk runs before all
                // components exist, and no initialize runs before all properties are set.
                LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);

                Pair createPair;
                // Registration order places each container before its children, for example
                // Vertical_Arrangement1 before Image1, Label1, Image2, Label2 and Image5. The
                // container lookup below depends on that order.
                for (Object components = componentDescriptors; components != LList.Empty; components = createPair.getCdr()) {
                    try {
                        createPair = (Pair) components;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, components);
                    }

                    Object componentInfo = createPair.getCar();
                    Object componentName = lists.caddr.apply1(componentInfo);
                    Object componentType = lists.cadr.apply1(componentInfo);
                    Object containerName = lists.car.apply1(componentInfo);

                    Symbol containerSymbol;
                    try {
                        containerSymbol = (Symbol) containerName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
                    }

                    // The container comes from the form environment; for top-level entries it is
                    // the form bound earlier.
                    Object container = lookupInFormEnvironment(containerSymbol);
                    // Constructs the named component class, passing the container as the
                    // constructor argument.
                    Object createdComponent = Invoke.make.apply2(componentType, container);
                    // Stores the new component in the field of the same name and then binds it in
                    // the environment, so dispatchEvent and later container lookups can find it.
                    SlotSet.set$Mnfield$Ex.apply3(this, componentName, createdComponent);
                    Symbol nameSymbol;
                    try {
                        nameSymbol = (Symbol) componentName;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "add-to-form-environment", 0, componentName);
                    }

                    addToFormEnvironment(nameSymbol, createdComponent);
                }

                Pair initPair;
                for (Object components = componentDescriptors; components != LList.Empty; components = initPair.getCdr()) {
                    try {
                        initPair = (Pair) components;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, components);
                    }

                    Object componentData = initPair.getCar();
                    Object initializeProperties = lists.cadddr.apply1(componentData);
                    // FALSE marks a component with no design properties; it is skipped instead of
                    // applied.
                    if (initializeProperties != Boolean.FALSE) {
                        Scheme.applyToArgs.apply1(initializeProperties);
                    }
                }

                Pair callPair;
                for (Object components = componentDescriptors; components != LList.Empty; components = callPair.getCdr()) {
                    try {
                        callPair = (Pair) components;
                    } catch (ClassCastException e) {
                        throw new WrongType(e, "arg0", -2, components);
                    }

                    Object componentData = callPair.getCar();
                    Object componentName = lists.caddr.apply1(componentData);
                    // Reads each component back from its field by name and passes it to
                    // callInitialize.
                    callInitialize(SlotGet.field.apply2(this, componentName));
                }

            } catch (YailRuntimeError e) {
                processException(e);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void run() {
        CallContext instance = CallContext.getInstance();
        Consumer consumer = instance.consumer;
        instance.consumer = VoidConsumer.instance;
        Throwable failure;
        try {
            run(instance);
            failure = null;
        } catch (Throwable th) {
            failure = th;
        }
        ModuleBody.runCleanup(instance, failure, consumer);
    }

    // Resets all per-screen state, then handles the form and each component. When the REPL flag is
    // not FALSE, each one is applied immediately; otherwise it is recorded for $define. The order
    // of registrations here becomes creation order and must keep every container ahead of its
    // children.
    public final void run(CallContext $ctx) throws Throwable {
        Consumer $result = $ctx.consumer;
        runtime.$instance.run();
        this.$Stdebug$Mnform$St = Boolean.FALSE;
        // Creates fresh environments each time this body runs, so bindings from an earlier run are
        // not reused.
        this.form$Mnenvironment = Environment.make(misc.symbol$To$String(FORM_NAME_SYMBOL));
        FString globalVarsName = strings.stringAppend(misc.symbol$To$String(FORM_NAME_SYMBOL), "-global-vars");
        this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName == null ? null : globalVarsName.toString());
        PATTERN = null;
        this.form$Mnname$Mnsymbol = FORM_NAME_SYMBOL;
        this.events$Mnto$Mnregister = LList.Empty;
        this.components$Mnto$Mncreate = LList.Empty;
        this.global$Mnvars$Mnto$Mncreate = LList.Empty;
        this.form$Mndo$Mnafter$Mncreation = LList.Empty;
        runtime.$instance.run();
        // In REPL mode, the form properties are set immediately and the final result is written to
        // the context output. Otherwise setFormProperties is wrapped in a Promise that $define
        // forces later.
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, APP_NAME_PROPERTY, "BSTC_2019_Exam_Notes", TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, BACKGROUND_IMAGE_PROPERTY, "rrb-BACKGRPUND.jpg", TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, SCREEN_ORIENTATION_PROPERTY, "portrait", TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, SCROLLABLE_PROPERTY, Boolean.TRUE, BOOLEAN_TYPE);
            runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, THEME_PROPERTY, "Classic", TEXT_TYPE);
            runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, TITLE_PROPERTY, "PATTERN", TEXT_TYPE);
            Values.writeValues(runtime.setAndCoerceProperty$Ex(FORM_NAME_SYMBOL, TITLE_VISIBLE_PROPERTY, Boolean.FALSE, BOOLEAN_TYPE), $result);
        } else {
            addToFormDoAfterCreation(new Promise(formPropertiesThunk));
        }
        // Each component field is cleared before it is registered. Outside REPL mode, it receives
        // a value only when $define creates the component.
        this.Vertical_Arrangement1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(FORM_NAME_SYMBOL, VERTICAL_ARRANGEMENT_CLASS, VERTICAL_ARRANGEMENT1_NAME, verticalArrangement1ReplThunk), $result);
        } else {
            addToComponents(FORM_NAME_SYMBOL, VERTICAL_ARRANGEMENT_CLASS, VERTICAL_ARRANGEMENT1_NAME, verticalArrangement1Thunk);
        }
        this.Image1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(VERTICAL_ARRANGEMENT1_NAME, IMAGE_CLASS, IMAGE1_NAME, image1ReplThunk), $result);
        } else {
            addToComponents(VERTICAL_ARRANGEMENT1_NAME, IMAGE_CLASS, IMAGE1_NAME, image1Thunk);
        }
        this.Label1 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(VERTICAL_ARRANGEMENT1_NAME, LABEL_CLASS, LABEL1_NAME, label1ReplThunk), $result);
        } else {
            addToComponents(VERTICAL_ARRANGEMENT1_NAME, LABEL_CLASS, LABEL1_NAME, label1Thunk);
        }
        this.Image2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            // Image2 has no property thunk; FALSE is passed in its place, and $define skips it.
            Values.writeValues(runtime.addComponentWithinRepl(VERTICAL_ARRANGEMENT1_NAME, IMAGE_CLASS, IMAGE2_NAME, Boolean.FALSE), $result);
        } else {
            addToComponents(VERTICAL_ARRANGEMENT1_NAME, IMAGE_CLASS, IMAGE2_NAME, Boolean.FALSE);
        }
        this.Label2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(runtime.addComponentWithinRepl(VERTICAL_ARRANGEMENT1_NAME, LABEL_CLASS, LABEL2_NAME, label2ReplThunk), $result);
        } else {
            addToComponents(VERTICAL_ARRANGEMENT1_NAME, LABEL_CLASS, LABEL2_NAME, label2Thunk);
        }
        this.Image5 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {

            Values.writeValues(
                    runtime.addComponentWithinRepl(VERTICAL_ARRANGEMENT1_NAME, IMAGE_CLASS, IMAGE5_NAME, Boolean.FALSE),
                    $result
            );
        } else {
            addToComponents(VERTICAL_ARRANGEMENT1_NAME, IMAGE_CLASS, IMAGE5_NAME, Boolean.FALSE);
        }

        // Image6 and Vertical_Arrangement2 use the form as their container, which places them at
        // top level after Vertical_Arrangement1. Image7 goes inside Vertical_Arrangement2 and is
        // registered after it.
        this.Image6 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(
                    runtime.addComponentWithinRepl(FORM_NAME_SYMBOL, IMAGE_CLASS, IMAGE6_NAME, image6ReplThunk),
                    $result
            );
        } else {
            addToComponents(FORM_NAME_SYMBOL, IMAGE_CLASS, IMAGE6_NAME, image6Thunk);
        }

        this.Vertical_Arrangement2 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(
                    runtime.addComponentWithinRepl(FORM_NAME_SYMBOL, VERTICAL_ARRANGEMENT_CLASS, VERTICAL_ARRANGEMENT2_NAME, verticalArrangement2ReplThunk),
                    $result
            );
        } else {
            addToComponents(FORM_NAME_SYMBOL, VERTICAL_ARRANGEMENT_CLASS, VERTICAL_ARRANGEMENT2_NAME, verticalArrangement2Thunk);
        }

        this.Image7 = null;
        if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
            Values.writeValues(
                    runtime.addComponentWithinRepl(VERTICAL_ARRANGEMENT2_NAME, IMAGE_CLASS, IMAGE7_NAME, image7ReplThunk),
                    $result
            );
        } else {
            addToComponents(VERTICAL_ARRANGEMENT2_NAME, IMAGE_CLASS, IMAGE7_NAME, image7Thunk);
        }

        // Called once every registration has been made.
        runtime.initRuntime();
    }

    // Supplies the value of the *the-null-value* global and is reached through selector 16.
    static Object nullValue() {
        return null;
    }

    // Registers the module, creates one PatternFrame pointing back at this screen, and gives each
    // callable a selector. The last argument packs the argument count as max*4096+min: 4097 means
    // exactly one argument, 8194 exactly two, 16388 exactly four, and 8193 one or two. That last
    // case is why lookup-in-form-environment is matched in both match1 and match2.
    public PATTERN() {
        ModuleInfo.register(this);
        PatternFrame frame = new PatternFrame();
        frame.form = this;
        onCreate = new ModuleMethod(frame, 1, "onCreate", 4097);
        android$Mnlog$Mnform = new ModuleMethod(frame, 2, ANDROID_LOG_FORM_SYMBOL, 4097);
        add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 3, ADD_TO_FORM_ENVIRONMENT_SYMBOL, 8194);
        lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 4, LOOKUP_IN_FORM_ENVIRONMENT_SYMBOL, 8193);
        is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 6, IS_BOUND_IN_FORM_ENVIRONMENT_SYMBOL, 4097);
        add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 7, ADD_TO_GLOBAL_VAR_ENVIRONMENT_SYMBOL, 8194);
        add$Mnto$Mnevents = new ModuleMethod(frame, 8, ADD_TO_EVENTS_SYMBOL, 8194);
        add$Mnto$Mncomponents = new ModuleMethod(frame, 9, ADD_TO_COMPONENTS_SYMBOL, 16388);
        add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 10, ADD_TO_GLOBAL_VARS_SYMBOL, 8194);
        add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 11, ADD_TO_FORM_DO_AFTER_CREATION_SYMBOL, 4097);
        send$Mnerror = new ModuleMethod(frame, 12, SEND_ERROR_SYMBOL, 4097);
        process$Mnexception = new ModuleMethod(frame, 13, "process-exception", 4097);
        dispatchEvent = new ModuleMethod(frame, 14, DISPATCH_EVENT_SYMBOL, 16388);
        lookup$Mnhandler = new ModuleMethod(frame, 15, LOOKUP_HANDLER_SYMBOL, 8194);

        // Zero-arity thunks, which use selectors 16 to 32; these are the selectors that
        // PatternFrame.match0 and apply0 accept.
        nullValueThunk = new ModuleMethod(frame, 16, null, 0);
        nullValueThunk.setProperty("source-location", "/tmp/runtime2208240982384090306.scm:581");

        // $define is also exposed as a zero-argument procedure, so Scheme code can trigger the
        // whole build through selector 17.
        $define = new ModuleMethod(frame, 17, "$define", 0);
        formPropertiesThunk = new ModuleMethod(frame, 18, null, 0);
        verticalArrangement1ReplThunk = new ModuleMethod(frame, 19, null, 0);
        verticalArrangement1Thunk = new ModuleMethod(frame, 20, null, 0);
        image1ReplThunk = new ModuleMethod(frame, 21, null, 0);
        image1Thunk = new ModuleMethod(frame, 22, null, 0);
        label1ReplThunk = new ModuleMethod(frame, 23, null, 0);
        label1Thunk = new ModuleMethod(frame, 24, null, 0);
        label2ReplThunk = new ModuleMethod(frame, 25, null, 0);
        label2Thunk = new ModuleMethod(frame, 26, null, 0);
        image6ReplThunk = new ModuleMethod(frame, 27, null, 0);
        image6Thunk = new ModuleMethod(frame, 28, null, 0);
        verticalArrangement2ReplThunk = new ModuleMethod(frame, 29, null, 0);
        verticalArrangement2Thunk = new ModuleMethod(frame, 30, null, 0);
        image7ReplThunk = new ModuleMethod(frame, 31, null, 0);
        image7Thunk = new ModuleMethod(frame, 32, null, 0);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The declared RuntimeException return type lets callers write throw rethrow(th), which
        // ends the path for Java's flow checks.
        throw (T) thrown;
    }
}
