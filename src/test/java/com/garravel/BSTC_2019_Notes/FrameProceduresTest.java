/*
 * Exercises the procedure objects that the NOTIFICATION and PATTERN screens expose as public
 * fields, reading each field by reflection and calling it through ModuleMethod's apply0 to applyN.
 * The first test takes both screens through their environment, queue, handler-lookup, dispatch and
 * error procedures. It then calls onCreate on a PATTERN that is not yet created, and calls the
 * static thunks that put designed values back. The second test checks that a wrong argument type
 * raises WrongType naming the procedure, and that an argument count the frame does not serve
 * raises IllegalArgumentException. The third checks symbolAppend on both screen classes.
 */
package com.garravel.BSTC_2019_Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Form;
import com.google.youngandroid.runtime;

import gnu.expr.ModuleMethod;
import gnu.lists.Pair;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import kawa.lib.lists;
import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrameProceduresTest {

    /**
     * Reads the public field of that exact name from the screen's class. It throws
     * NoSuchFieldException when there is none, and ClassCastException when the field holds
     * something other than a ModuleMethod.
     */
    private static ModuleMethod procedure(Form screen, String name) throws ReflectiveOperationException {
        return (ModuleMethod) screen.getClass().getField(name).get(screen);
    }

    /**
     * The same reflective read without the cast, used for the lists and the Environment that the
     * procedures fill.
     */
    private static Object field(Form screen, String name) throws ReflectiveOperationException {
        return screen.getClass().getField(name).get(screen);
    }

    @Test
    public void eachScreensProceduresWorkThroughItsFrame() throws Throwable {
        // Both classes expose the same field names, so one body checks each screen. Each screen is
        // freshly started and laid out by ScreenLauncher.start.
        for (Form screen : new Form[] {ScreenLauncher.start(NOTIFICATION.class), ScreenLauncher.start(PATTERN.class)}) {
            // string$To$Symbol returns the interned symbol, so the symbol read back from the
            // global-vars queue below is this very object and assertSame holds.
            SimpleSymbol notes = misc.string$To$Symbol("notes");
            SimpleSymbol missing = misc.string$To$Symbol("missing");
            ModuleMethod lookup = procedure(screen, "lookup$Mnin$Mnform$Mnenvironment");

            // Adding gives back Values.empty, meaning no value. One-argument lookup of an unbound
            // name gives FALSE, and the two-argument form gives the second argument as the default
            // instead.
            assertSame(Values.empty, procedure(screen, "add$Mnto$Mnform$Mnenvironment").apply2(notes, "seven rules"));
            assertEquals("seven rules", lookup.apply1(notes));
            assertEquals(Boolean.FALSE, lookup.apply1(missing));
            assertEquals("none", lookup.apply2(missing, "none"));
            assertEquals(Boolean.TRUE, procedure(screen, "is$Mnbound$Mnin$Mnform$Mnenvironment").apply1(notes));
            assertEquals(Boolean.FALSE, procedure(screen, "is$Mnbound$Mnin$Mnform$Mnenvironment").apply1(missing));

            // The global variable environment is a separate Environment, read here directly
            // through its field rather than through lookup.
            procedure(screen, "add$Mnto$Mnglobal$Mnvar$Mnenvironment").apply2(notes, 7);
            assertEquals(7, ((Environment) field(screen, "global$Mnvar$Mnenvironment")).get(notes));

            // The screens may already hold queued entries, so each check reads the head of its
            // list; the newest entry must therefore be at the front. For the component entry, the
            // list Screen, Image, Image9, false has Image9 as its third element, which is what
            // caddr returns.
            procedure(screen, "add$Mnto$Mnevents").apply2("Image2", "Click");
            procedure(screen, "add$Mnto$Mncomponents").applyN(new Object[] {"Screen", "Image", "Image9", false});
            procedure(screen, "add$Mnto$Mnglobal$Mnvars").apply2(notes, "thunk");
            procedure(screen, "add$Mnto$Mnform$Mndo$Mnafter$Mncreation").apply1("after");
            assertEquals("Image2", ((Pair) ((Pair) field(screen, "events$Mnto$Mnregister")).getCar()).getCar());
            assertEquals("Image9", lists.caddr.apply1(((Pair) field(screen, "components$Mnto$Mncreate")).getCar()));
            assertSame(notes, ((Pair) ((Pair) field(screen, "global$Mnvars$Mnto$Mncreate")).getCar()).getCar());
            assertEquals("after", ((Pair) field(screen, "form$Mndo$Mnafter$Mncreation")).getCar());

            // The handler is bound under the symbol Image2$Click, and lookup-handler finds it from
            // the separate names Image2 and Click.
            ScreenEventsTest.Handler click = new ScreenEventsTest.Handler(null);
            procedure(screen, "add$Mnto$Mnform$Mnenvironment").apply2(misc.string$To$Symbol("Image2$Click"), click);
            assertSame(click, procedure(screen, "lookup$Mnhandler").apply2("Image2", "Click"));
            // The arguments are the component, its name, the event name and an Object array. The
            // handler receives the array's elements as its own arguments, so it records the single
            // call ["tap"]. TRUE means a handler ran.
            assertEquals(Boolean.TRUE, procedure(screen, "dispatchEvent").applyN(
                    new Object[] {field(screen, "Image2"), "Image2", "Click", new Object[] {"tap"}}));
            assertEquals(List.of(List.of("tap")), click.calls);
            // process-exception shows the exception's message in an alert, which is read back as
            // Robolectric's latest dialog.
            procedure(screen, "process$Mnexception").apply1(new IllegalStateException("shown"));
            assertEquals("shown", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
            assertSame(Values.empty, procedure(screen, "send$Mnerror").apply1("sent"));
            assertSame(Values.empty, procedure(screen, "android$Mnlog$Mnform").apply1("logged"));
        }

        // onCreate builds a screen that Android has made but not yet created.
        PATTERN made = Robolectric.buildActivity(PATTERN.class).get();
        // onCreate is called through its procedure field, not the activity lifecycle. Afterwards
        // Label1 already carries its designed text.
        made.onCreate.apply1(new Bundle());
        assertEquals("BSTC 2019EXAM PATTERN", ((TextView) made.Label1.getView()).getText().toString());

        // The thunks: the null value, and property methods that set the designed values again.
        PATTERN pattern = (PATTERN) Form.getActiveForm();
        assertNull(PATTERN.nullValueThunk.apply0());
        // setAndCoerceProperty$Ex resolves the symbol in the active form, so both the change and
        // the static thunk's restore reach the label that is read afterwards.
        runtime.setAndCoerceProperty$Ex(PATTERN.LABEL1_NAME, PATTERN.TEXT_PROPERTY, "changed", PATTERN.TEXT_TYPE);
        PATTERN.label1Thunk.apply0();
        assertEquals("BSTC 2019EXAM PATTERN", ((TextView) pattern.Label1.getView()).getText().toString());
        // Starting NOTIFICATION makes it the active form, so its Image2 name and its thunk resolve
        // there rather than in PATTERN.
        NOTIFICATION notification = ScreenLauncher.start(NOTIFICATION.class);
        assertNull(NOTIFICATION.nullValueThunk.apply0());
        runtime.setAndCoerceProperty$Ex(NOTIFICATION.IMAGE2_NAME, NOTIFICATION.PICTURE, "", NOTIFICATION.TEXT);
        NOTIFICATION.imageThunk.apply0();
        // The thunk puts the designed picture back, which is 120 pixels wide intrinsically.
        assertEquals(120, ((ImageView) notification.Image2.getView()).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void framesRefuseArgumentsTheirProceduresCannotTake() throws Throwable {
        for (Form screen : new Form[] {ScreenLauncher.start(NOTIFICATION.class), ScreenLauncher.start(PATTERN.class)}) {
            // A string where a symbol is required fails. The message names the argument's
            // position, its value and the procedure, as in 'add-to-form-environment'.
            WrongType notSymbol = assertThrows(WrongType.class,
                    () -> procedure(screen, "add$Mnto$Mnform$Mnenvironment").apply2("notes", 1));
            assertTrue(notSymbol.getMessage(), notSymbol.getMessage().startsWith("Argument #1 (notes) to 'add-to-form-environment'"));
            WrongType notSymbolToo = assertThrows(WrongType.class,
                    () -> procedure(screen, "is$Mnbound$Mnin$Mnform$Mnenvironment").apply1(7));
            assertTrue(notSymbolToo.getMessage(), notSymbolToo.getMessage().contains("'is-bound-in-form-environment'"));
            // The fourth argument of dispatchEvent must be an argument array, so a plain string
            // fails as argument #4.
            WrongType notArguments = assertThrows(WrongType.class,
                    () -> procedure(screen, "dispatchEvent").applyN(new Object[] {screen, "Image2", "Click", "Click"}));
            assertTrue(notArguments.getMessage(), notArguments.getMessage().startsWith("Argument #4 (Click) to 'dispatchEvent'"));
            // onCreate given the screen instead of a Bundle is refused before any screen building
            // starts.
            WrongType notBundle = assertThrows(WrongType.class, () -> procedure(screen, "onCreate").apply1(screen));
            assertTrue(notBundle.getMessage(), notBundle.getMessage().contains("to 'onCreate'"));

            // A call the frame does not serve, by its number of arguments, falls to the refusing defaults.
            assertThrows(IllegalArgumentException.class,
                    () -> procedure(screen, "add$Mnto$Mnform$Mnenvironment").apply1(misc.string$To$Symbol("notes")));
            // lookup-handler takes a component name and an event name, so a third argument falls
            // to the refusing default.
            assertThrows(IllegalArgumentException.class,
                    () -> procedure(screen, "lookup$Mnhandler").apply3("Image2", "Click", "more"));
        }
    }

    @Test
    public void symbolAppendJoinsNamesIntoTheSharedSymbol() throws Throwable {
        // Label and 1 are joined into Label1, and the result is the same interned symbol as
        // LABEL1_NAME whichever screen class does the joining.
        Object[] parts = {misc.string$To$Symbol("Label"), misc.string$To$Symbol("1")};
        assertSame(PATTERN.LABEL1_NAME, PATTERN.symbolAppend(parts));
        assertSame(PATTERN.LABEL1_NAME, NOTIFICATION.symbolAppend(parts));

        // A part that is not a symbol fails inside the symbol->string step, in both classes.
        Object[] notSymbols = {misc.string$To$Symbol("Label"), 1};
        WrongType pattern = assertThrows(WrongType.class, () -> PATTERN.symbolAppend(notSymbols));
        assertTrue(pattern.getMessage(), pattern.getMessage().contains("'symbol->string'"));
        WrongType notification = assertThrows(WrongType.class, () -> NOTIFICATION.symbolAppend(notSymbols));
        assertTrue(notification.getMessage(), notification.getMessage().contains("'symbol->string'"));
    }
}
