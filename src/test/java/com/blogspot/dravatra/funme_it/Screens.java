/*
 * Reads the joke on the main screen's current pager page. It finds the page's fragment by a tag
 * built from the pager id and its current position; if no fragment carries that tag, page is null
 * and the lookup throws.
 */
package com.blogspot.dravatra.funme_it;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

/** Reads what the main screen shows. */
final class Screens {
    private Screens() {
    }

    /** The joke on the pager's current page. */
    static String page(android.app.Activity main) {
        ViewPager pager = main.findViewById(R.id.container);
        Fragment page = ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.section_label)).getText().toString();
    }
}
