/*
 * Starts the NOTIFICATION screen and compares its whole ScreenLauncher.describe text: the screen's
 * settings, then one arrangement holding one image. It also checks that the started activity is
 * the one held in the class's static NOTIFICATION field, and that Image2 is bound by name.
 */
package com.garravel.BSTC_2019_Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    @Test
    public void startingTheScreenShowsTheNoticeInItsArrangement() throws Exception {
        NOTIFICATION screen = ScreenLauncher.start(NOTIFICATION.class);

        assertEquals("NOTIFICATION: title \"NOTIFICATION\", title bar hidden, portrait, scrollable,"
                + " background picture 90x160\n"
                + "Vertical_Arrangement1 VerticalArrangement, size fill parent x fill parent,"
                + " background #00FFFFFF, content centred vertically\n"
                + "  Image2 Image, size automatic x fill parent, picture 120x160 scaled to fit\n", ScreenLauncher.describe(screen));
        assertSame(screen, NOTIFICATION.NOTIFICATION);
        // The component object itself, not a copy, is what the form environment returns for
        // IMAGE2_NAME.
        assertSame(screen.Image2, screen.lookupInFormEnvironment(NOTIFICATION.IMAGE2_NAME));
    }
}
