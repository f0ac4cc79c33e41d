/*
 * Checks that with the runtime's REPL flag set, each screen shows exactly what its packaged build
 * shows. ScreenLauncher.describe output captured before the flag is raised is compared with the
 * output after, and the test also checks that nothing was left queued for creation.
 */
package com.garravel.BSTC_2019_Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.youngandroid.runtime;

import gnu.lists.LList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveBuildTest {

    /**
     * The flag is a static field of the runtime. Left TRUE, it would make later tests in the same
     * runtime build their screens the live way.
     */
    @After
    public void packaged() {
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }

    @Test
    public void theLiveBuildShowsWhatThePackagedOneDoes() throws Exception {
        // Captured first, while the flag is still FALSE, so these are the packaged screens'
        // descriptions.
        String notification = ScreenLauncher.describe(ScreenLauncher.start(NOTIFICATION.class));
        String pattern = ScreenLauncher.describe(ScreenLauncher.start(PATTERN.class));

        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
        NOTIFICATION liveNotification = ScreenLauncher.start(NOTIFICATION.class);
        PATTERN livePattern = ScreenLauncher.start(PATTERN.class);

        // Nothing was queued: each component was added as run() described it.
        assertSame(LList.Empty, liveNotification.components$Mnto$Mncreate);
        // An empty queue means every component was made at once and none is waiting for later
        // creation.
        assertSame(LList.Empty, livePattern.components$Mnto$Mncreate);
        assertEquals(notification, ScreenLauncher.describe(liveNotification));
        assertEquals(pattern, ScreenLauncher.describe(livePattern));
        // In the live build, components are still bound by name in the form environment.
        assertSame(livePattern.Image7, livePattern.lookupInFormEnvironment(PATTERN.IMAGE7_NAME));
    }
}
