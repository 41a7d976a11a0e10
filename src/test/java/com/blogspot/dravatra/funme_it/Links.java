/*
 * Asserts that tapping a view starts an ACTION_VIEW intent that carries exactly the given address.
 */
package com.blogspot.dravatra.funme_it;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

/** Taps a link button and checks the address that it opens. */
final class Links {
    private Links() {
    }

    static void assertOpens(Activity activity, int buttonId, String address) {
        activity.findViewById(buttonId).performClick();
        // If the click started nothing, opened is null and the next line throws a
        // NullPointerException instead of an assertion message.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(address, opened.getDataString());
    }
}
