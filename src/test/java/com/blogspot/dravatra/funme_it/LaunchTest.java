/*
 * Launches the app as the launcher does and times the path from the splash screen to the first
 * joke. The controller is built rather than set up, so the splash can be inspected right after
 * create, before start and resume. Host.follow then waits in real time for the splash to finish
 * and hand over to MainActivity.
 */
package com.blogspot.dravatra.funme_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherFadesInLogoThenOpensFirstJoke() {
        long started = System.nanoTime();
        ActivityController<? extends Activity> controller = Host.build(Host.launcherIntent());
        Activity splash = controller.create().get();
        assertTrue(splash instanceof splashactivity);
        assertTrue(splash.findViewById(R.id.mimg).getAnimation() instanceof AlphaAnimation);
        controller.start().postCreate(null).resume().visible();

        Activity main = Host.follow(splash);
        // At least 500 ms of wall-clock time must have passed, counted from before the build, so
        // an instant handover fails.
        assertTrue((System.nanoTime() - started) / 1_000_000 >= 500);
        assertTrue(main instanceof MainActivity);
        String[] jokes = main.getResources().getStringArray(R.array.jokes_db);
        assertEquals(jokes[0], Screens.page(main));
        assertEquals("1 / " + jokes.length, ((TextView) main.findViewById(R.id.textposition_bar_text)).getText().toString());
    }
}
