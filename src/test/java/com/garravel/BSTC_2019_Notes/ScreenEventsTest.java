/*
 * Checks how a screen runs its event handlers through EventDispatcher, using Handler, a Kawa
 * Procedure that records each call's arguments and can throw a preset failure. Each test binds
 * handlers with handle, dispatches events on PATTERN's components and reads the outcome from the
 * handler's calls, the latest alert dialog or the log. Covered are plain dispatch, registrations
 * that no longer match, failure alerts and their End Application button, permission refusals
 * routed to PermissionDenied, companion errors, and a screen body that fails after building.
 */
package com.garravel.BSTC_2019_Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.mapping.Procedure;
import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenEventsTest {

    /** A handler that records the arguments of each call, then throws its failure if it has one. */
    static class Handler extends Procedure {

        /**
         * One entry per call, in call order, each holding that call's arguments.
         */
        final List<List<Object>> calls = new ArrayList<>();
        private final RuntimeException failure;

        Handler(RuntimeException failure) {
            this.failure = failure;
        }

        @Override
        public Object applyN(Object[] args) {
            calls.add(Arrays.asList(args));
            // Arguments are recorded before throwing, so a failing call still counts in calls.
            if (failure != null) {
                throw failure;
            }
            return null;
        }
    }

    /**
     * Binds the handler under the full event name from makeFullEventName and registers the
     * component and event pair for delegation, so dispatchEvent can find it. The failure, when not
     * null, is thrown on every call.
     */
    private static Handler handle(PATTERN screen, String componentName, String eventName, RuntimeException failure)
            throws Throwable {
        Handler handler = new Handler(failure);
        screen.add$Mnto$Mnform$Mnenvironment.apply2(
                misc.string$To$Symbol(EventDispatcher.makeFullEventName(componentName, eventName)), handler);
        EventDispatcher.registerEventForDelegation(screen, componentName, eventName);
        return handler;
    }

    @Test
    public void aComponentsEventRunsTheHandlerTheScreenBound() throws Throwable {
        PATTERN screen = ScreenLauncher.start(PATTERN.class);
        Handler click = handle(screen, "Image2", "Click", null);

        // The extra arguments 1 and "two" reach the handler as its arguments. The result is true
        // because a handler ran.
        assertTrue(EventDispatcher.dispatchEvent(screen.Image2, "Click", 1, "two"));
        assertEquals(List.of(List.of(1, "two")), click.calls);
    }

    @Test
    public void registrationsThatNoLongerMatchAreNotHandled() throws Throwable {
        PATTERN screen = ScreenLauncher.start(PATTERN.class);
        // No component of the screen is named Ghost, so its registration matches nothing at first.
        Handler ghost = handle(screen, "Ghost", "Click", null);
        Handler image5 = handle(screen, "Image5", "Click", null);

        // An unbound name loses its registration, so binding it later does not bring it back.
        assertFalse(EventDispatcher.dispatchEvent(screen.Image2, "Click"));
        screen.addToFormEnvironment(misc.string$To$Symbol("Ghost"), screen.Image2);
        assertFalse(EventDispatcher.dispatchEvent(screen.Image2, "Click"));
        assertTrue(ghost.calls.isEmpty());
        // A name bound to another component keeps its registration and runs for that one alone.
        assertTrue(image5.calls.isEmpty());
        // Only Image5's own dispatch runs its handler, once.
        assertTrue(EventDispatcher.dispatchEvent(screen.Image5, "Click"));
        assertEquals(1, image5.calls.size());

        // Once unregistered, the bound handler is no longer reached.
        EventDispatcher.unregisterEventForDelegation(screen, "Image5", "Click");
        assertFalse(EventDispatcher.dispatchEvent(screen.Image5, "Click"));
    }

    @Test
    public void aFailingHandlerIsReportedInAnAlertThatEndsTheScreen() throws Throwable {
        PATTERN screen = ScreenLauncher.start(PATTERN.class);
        // A plain exception is reported with the title Runtime Error. A YailRuntimeError's second
        // constructor argument becomes the alert's title and its first the message.
        handle(screen, "Image2", "Click", new IllegalStateException("no picture"));
        handle(screen, "Image5", "Click", new YailRuntimeError("bad index", "Select list item"));

        // false: the handler ran but threw, so the event counts as not handled.
        assertFalse(EventDispatcher.dispatchEvent(screen.Image2, "Click"));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Runtime Error", shadowOf(alert).getTitle().toString());
        assertEquals("no picture", shadowOf(alert).getMessage().toString());

        assertFalse(EventDispatcher.dispatchEvent(screen.Image5, "Click"));
        alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Select list item", shadowOf(alert).getTitle().toString());
        assertEquals("bad index", shadowOf(alert).getMessage().toString());

        // The alert's positive button ends the screen. idleMainLooper runs whatever the click
        // posted before isFinishing is read.
        TextView button = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("End Application", button.getText().toString());
        assertFalse(screen.isFinishing());
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedPermissionRaisesTheScreensPermissionDenied() throws Throwable {
        PATTERN screen = ScreenLauncher.start(PATTERN.class);
        // The exception carries the refused permission's name, which is handed on to
        // PermissionDenied.
        PermissionException refused = new PermissionException("android.permission.CAMERA");
        handle(screen, "Image2", "Click", refused);
        // Handlers for the screen itself use the screen's own name, PATTERN, as component name.
        Handler denied = handle(screen, "PATTERN", "PermissionDenied", null);

        assertFalse(EventDispatcher.dispatchEvent(screen.Image2, "Click"));
        // PermissionDenied receives the component whose handler was refused, that event's name,
        // and the permission name. No alert is shown.
        assertEquals(List.of(List.of(screen.Image2, "Click", "android.permission.CAMERA")), denied.calls);
        assertNull(ShadowAlertDialog.getLatestDialog());

        // Refused inside the screen's own PermissionNeeded handler, it is reported instead.
        handle(screen, "PATTERN", "PermissionNeeded", refused);
        // The refusal comes from the screen's PermissionNeeded handler, so PermissionDenied is not
        // called a second time and its count stays 1.
        assertFalse(EventDispatcher.dispatchEvent(screen, "PermissionNeeded"));
        assertEquals(1, denied.calls.size());
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(refused.getMessage(), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void errorsForTheCompanionGoToTheLog() throws Throwable {
        PATTERN screen = ScreenLauncher.start(PATTERN.class);

        // send-error writes its message to the log under the tag RetValManager.
        screen.send$Mnerror.apply1("Label9 not found");
        assertEquals("Label9 not found", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
    }

    /** A PATTERN whose body fails once it has described the screen. */
    public static class FailingPattern extends PATTERN {
        /**
         * super.run comes first, so the whole screen is described before the failure is thrown.
         */
        @Override
        public void run() {
            super.run();
            throw new IllegalStateException("body failed");
        }
    }

    @Test
    public void aFailingBodyIsReportedAndWhatItQueuedIsBuilt() throws Throwable {
        // start still returns the screen. The alert carries the body's message, and the label text
        // and title prove that what was queued before the failure was built.
        FailingPattern screen = ScreenLauncher.start(FailingPattern.class);

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("body failed", shadowOf(alert).getMessage().toString());
        assertEquals("BSTC 2019EXAM PATTERN", ((TextView) screen.Label1.getView()).getText().toString());
        assertEquals("PATTERN", screen.getTitle().toString());
    }
}
