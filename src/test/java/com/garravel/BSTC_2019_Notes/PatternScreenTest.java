/*
 * Checks the PATTERN screen's layout line by line from ScreenLauncher.describe, then how the
 * runtime's setAndCoerceProperty$Ex coerces values and rejects bad ones on its components. It ends
 * by checking that property names resolve in whichever screen is shown, after another screen over
 * it has been destroyed.
 */
package com.garravel.BSTC_2019_Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PatternScreenTest {

    @Test
    public void startingTheScreenShowsThePatternAsDesigned() throws Exception {
        PATTERN screen = ScreenLauncher.start(PATTERN.class);
        // One line per component, with two extra spaces of indent for each containing component.
        // Splitting on newlines is reliable because describe escapes any newline inside label
        // text.
        String[] lines = ScreenLauncher.describe(screen).split("\n");

        assertEquals("PATTERN: title \"PATTERN\", title bar hidden, portrait, scrollable, background picture 90x160",
                lines[0]);
        assertEquals("Vertical_Arrangement1 VerticalArrangement, size fill parent x fill parent,"
                + " background #00FFFFFF, content centred vertically", lines[1]);
        assertEquals("  Image1 Image, size automatic x 50px, picture none", lines[2]);
        assertEquals("  Label1 Label, size automatic x automatic, background #FF000000, text #FFFFFFFF 25.0px"
                + " bold centred: \"BSTC 2019EXAM PATTERN\"", lines[3]);
        assertEquals("  Image2 Image, size automatic x automatic, picture none", lines[4]);
        // The designed width is 90 percent of the screen. It is computed with the same integer
        // arithmetic the sizes use, for example 480 pixels wide gives 432.
        int ninetyPercent = screen.getResources().getDisplayMetrics().widthPixels * 90 / 100;
        assertTrue(lines[5], lines[5].startsWith("  Label2 Label, size " + ninetyPercent + "px x fill parent,"
                + " text #FF757780 18.0px left: \"1. "));
        assertEquals("  Image5 Image, size automatic x automatic, picture none", lines[6]);
        // No indent, so Image6 sits directly in the screen's frame, after Vertical_Arrangement1
        // rather than inside it.
        assertEquals("Image6 Image, size automatic x 20px, picture none", lines[7]);
        assertEquals("Vertical_Arrangement2 VerticalArrangement, size fill parent x automatic,"
                + " background #00FFFFFF, content centred vertically", lines[8]);
        assertEquals("  Image7 Image, size fill parent x fill parent, picture 160x120 scaled to fit", lines[9]);
        assertEquals(10, lines.length);

        String items = ((TextView) screen.Label2.getView()).getText().toString();
        // The label is in HTML form, so each <br> in its text is shown as a line break, giving
        // seven lines.
        assertFalse(items.contains("<br>"));
        assertEquals(7, items.split("\n").length);
    }

    @Test
    public void propertyValuesFollowTheRuntimesConventions() throws Throwable {
        PATTERN screen = ScreenLauncher.start(PATTERN.class);
        TextView label = (TextView) screen.Label2.getView();

        // HTMLFormat is already on, so text set now shows as HTML; off, the markup shows as written.
        runtime.setAndCoerceProperty$Ex(PATTERN.LABEL2_NAME, PATTERN.TEXT_PROPERTY, "a<br>b", PATTERN.TEXT_TYPE);
        // The <br> becomes a newline in the shown text.
        assertEquals("a\nb", label.getText().toString());
        runtime.setAndCoerceProperty$Ex(PATTERN.LABEL2_NAME, PATTERN.HTML_FORMAT_PROPERTY, false, PATTERN.BOOLEAN_TYPE);
        assertEquals("a<br>b", label.getText().toString());
        // Turned on after the text, it shows the same text as HTML.
        runtime.setAndCoerceProperty$Ex(PATTERN.LABEL2_NAME, PATTERN.HTML_FORMAT_PROPERTY, true, PATTERN.BOOLEAN_TYPE);
        assertEquals("a\nb", label.getText().toString());

        // A number given as text is coerced; -1050 is half the screen's height; -1 is automatic.
        int screenHeight = screen.getResources().getDisplayMetrics().heightPixels;
        // The text "-1050" is coerced to the number -1050. The sizing rule turns it into -1000 -
        // (-1050) = 50 percent, that is height * 50 / 100.
        runtime.setAndCoerceProperty$Ex(PATTERN.LABEL2_NAME, PATTERN.HEIGHT_PROPERTY, "-1050", PATTERN.NUMBER_TYPE);
        assertEquals(screenHeight / 2, label.getLayoutParams().height);
        runtime.setAndCoerceProperty$Ex(PATTERN.LABEL2_NAME, PATTERN.WIDTH_PROPERTY, -1, PATTERN.NUMBER_TYPE);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, label.getLayoutParams().width);

        // Each bad value raises YailRuntimeError: "yes" is not a boolean and "large" is not a
        // number. The third call fails because Image6 is an Image, for which a Text property is
        // refused.
        assertThrows(YailRuntimeError.class, () -> runtime.setAndCoerceProperty$Ex(PATTERN.LABEL2_NAME,
                PATTERN.FONT_BOLD_PROPERTY, "yes", PATTERN.BOOLEAN_TYPE));
        assertThrows(YailRuntimeError.class, () -> runtime.setAndCoerceProperty$Ex(PATTERN.LABEL2_NAME,
                PATTERN.FONT_SIZE_PROPERTY, "large", PATTERN.NUMBER_TYPE));
        assertThrows(YailRuntimeError.class, () -> runtime.setAndCoerceProperty$Ex(PATTERN.IMAGE6_NAME,
                PATTERN.TEXT_PROPERTY, "x", PATTERN.TEXT_TYPE));

        // Names resolve in the screen shown: the notice again, once the pattern over it has closed.
        ActivityController<NOTIFICATION> notice = Robolectric.buildActivity(NOTIFICATION.class).setup().pause();
        Robolectric.buildActivity(PATTERN.class).setup().pause().stop().destroy();
        notice.resume();
        runtime.setAndCoerceProperty$Ex(NOTIFICATION.IMAGE2_NAME, NOTIFICATION.PICTURE, "", NOTIFICATION.TEXT);
        // PATTERN also has an Image2, so the picture change showing on the notice's Image2 proves
        // the name was resolved in NOTIFICATION.
        assertNull(((ImageView) notice.get().Image2.getView()).getDrawable());
    }
}
