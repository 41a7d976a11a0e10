/*
 * Exercises the joke browser: a ViewPager of joke pages, a list alternative, a seek bar and a
 * position bar reading "k+1 / total". Each test starts a fresh MainActivity through Host.start and
 * keeps its controller, so one test can take that instance through pause, stop and destroy. Steps
 * that depend on time call idle, which runs the main looper for whole seconds while drawing
 * frames, so animations, smooth scrolls, timers and snackbars settle before the checks.
 * Screens.page reads the joke from the pager's current fragment, and assertAt checks the bar and
 * the seek bar together.
 */
package com.blogspot.dravatra.funme_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so reopeningReturnsToTheLastJoke can drive the first instance through the rest of its
     * lifecycle.
     */
    private ActivityController<? extends Activity> controller;
    private MainActivity main;
    private String[] jokes;
    private ViewPager pager;
    private ListView list;
    private SeekBar seekBar;

    @Before
    public void open() {
        controller = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main = (MainActivity) controller.get();
        jokes = main.getResources().getStringArray(R.array.jokes_db);
        pager = main.findViewById(R.id.container);
        list = main.findViewById(R.id.list_jokes);
        seekBar = main.findViewById(R.id.myseekbar);
    }

    private void idle(int seconds) {
        // Seconds become milliseconds, and Host.frames advances in 50 ms steps, so idle(1) is 20
        // steps.
        Host.frames(main, seconds * 1000);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String bar() {
        return ((TextView) view(R.id.textposition_bar_text)).getText().toString();
    }

    private void assertAt(int k) {
        // Position k is zero-based on the seek bar but one-based in the bar: k = 3 with 12 jokes
        // expects "4 / 12" and progress 3.
        assertEquals((k + 1) + " / " + jokes.length, bar());
        assertEquals(k, seekBar.getProgress());
    }

    private String snackbar() {
        // Waits a second first so the snackbar view exists and carries its text before it is
        // looked up.
        idle(1);
        return ((TextView) view(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void pagingShowsEachJokeWithItsPosition() {
        // An animated page change completes only while the looper runs, so idle comes before
        // reading the page.
        pager.setCurrentItem(3, true);
        idle(1);
        assertEquals(jokes[3], Screens.page(main));
        assertAt(3);
    }

    @Test
    public void forwardAndBackPageThePager() {
        view(R.id.btn_forward).performClick();
        idle(1);
        assertEquals(jokes[1], Screens.page(main));
        assertAt(1);
        view(R.id.btn_back).performClick();
        idle(1);
        assertEquals(jokes[0], Screens.page(main));
        assertAt(0);
    }

    @Test
    public void forwardAndBackInListModeStopAtTheEnds() {
        // In list mode back on the first joke stays at 0, and jokes.length + 2 forward taps must
        // stop at the last index instead of running past it.
        view(R.id.btn_hide).performClick();
        view(R.id.btn_back).performClick();
        assertAt(0);
        for (int i = 0; i < jokes.length + 2; i++) view(R.id.btn_forward).performClick();
        idle(1);
        assertAt(jokes.length - 1);
        // The static current_joke_position must agree with the screen after the stop at the end.
        assertEquals(jokes.length - 1, MainActivity.current_joke_position.intValue());
        view(R.id.btn_back).performClick();
        assertAt(jokes.length - 2);
    }

    @Test
    public void seekBarJumpsToTheJoke() {
        // Setting the progress must move the pager too; position 6 needs at least seven jokes.
        seekBar.setProgress(6);
        idle(1);
        assertEquals(jokes[6], Screens.page(main));
        assertAt(6);
    }

    @Test
    public void hideSwitchesBetweenPagerAndList() {
        // Without animation the pager is on page 2 at once, and the list opened by btn_hide must
        // start at that same joke.
        pager.setCurrentItem(2, false);
        view(R.id.btn_hide).performClick();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Tipo di visualizzazione: \"Lista.\".", snackbar());
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals(jokes[2], ((TextView) list.getChildAt(0).findViewById(R.id.text_joke)).getText().toString());

        // Scrolling the list to 5 must update the bar and seek bar within two seconds, and
        // switching back must bring the pager to joke 5.
        list.smoothScrollToPositionFromTop(5, 0);
        idle(2);
        assertAt(5);

        view(R.id.btn_hide).performClick();
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(jokes[5], Screens.page(main));
    }

    @Test
    public void copyPutsTheJokeOnTheClipboard() {
        pager.setCurrentItem(4, false);
        // A single tap copies the joke on the current page; the clip's first item is compared with
        // jokes[4].
        view(R.id.btn_help).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(jokes[4], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coppiato", snackbar());
    }

    @Test
    public void longPressOnCopySharesTheJoke() {
        // A long press instead starts a plain-text ACTION_SEND intent carrying the joke on the
        // first page.
        view(R.id.btn_help).performLongClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(jokes[0], share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void timerPagesForwardUntilStopped() {
        View forward = view(R.id.btn_forward);
        // A long press on forward starts the timer and changes the button's background; six
        // seconds must advance exactly one page.
        forward.performLongClick();
        assertEquals(0x33FFFFFF, ((ColorDrawable) forward.getBackground()).getColor());
        idle(6);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(jokes[1], Screens.page(main));

        // A second long press stops the timer and makes the background transparent; twelve more
        // seconds must leave the pager on page 1.
        forward.performLongClick();
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) forward.getBackground()).getColor());
        idle(12);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void longPressOnHideTurnsTheBackgroundGreyThenBlack() {
        // Both backgrounds change together: the first long press gives the first colour asserted,
        // the second gives black.
        view(R.id.btn_hide).performLongClick();
        assertEquals(0xFF4B4B4B, ((ColorDrawable) view(R.id.main_content).getBackground()).getColor());
        assertEquals(0xFF4B4B4B, ((ColorDrawable) view(R.id.adView).getBackground()).getColor());
        view(R.id.btn_hide).performLongClick();
        assertEquals(Color.BLACK, ((ColorDrawable) view(R.id.main_content).getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) view(R.id.adView).getBackground()).getColor());
    }

    @Test
    public void hideBarAndSwitchToggleTheTopMenu() {
        ImageButton hideBar = (ImageButton) view(R.id.btn_hidebar);
        // Each tap toggles the top menu and swaps the button's icon, checked by the drawable
        // resource it was created from; btn_switch then toggles the same menu.
        hideBar.performClick();
        assertEquals(View.GONE, view(R.id.menu_top).getVisibility());
        assertEquals(R.drawable.ic_action_on, shadowOf(hideBar.getDrawable()).getCreatedFromResId());
        hideBar.performClick();
        assertEquals(View.VISIBLE, view(R.id.menu_top).getVisibility());
        assertEquals(R.drawable.ic_action_off, shadowOf(hideBar.getDrawable()).getCreatedFromResId());

        view(R.id.btn_switch).performClick();
        assertEquals(View.GONE, view(R.id.menu_top).getVisibility());
        view(R.id.btn_switch).performClick();
        assertEquals(View.VISIBLE, view(R.id.menu_top).getVisibility());
    }

    @Test
    public void longPressOnInfoTellsTheJokesCount() {
        view(R.id.btn_info).performLongClick();
        // Expects the jokes count in brackets, then the infostringsnack string after a newline.
        assertEquals("[" + jokes.length + "] barzelette. \n" + main.getString(R.string.infostringsnack), snackbar());
    }

    @Test
    public void reopeningReturnsToTheLastJoke() {
        pager.setCurrentItem(7, false);
        // The first instance is destroyed before a new one starts, so page 7 must survive the
        // restart.
        controller.pause().stop().destroy();
        // main is rebound, and seekBar with it, since assertAt reads both from the new instance.
        main = (MainActivity) Host.start(new Intent(main, MainActivity.class)).get();
        seekBar = main.findViewById(R.id.myseekbar);
        assertEquals(jokes[7], Screens.page(main));
        assertAt(7);
    }

    @Test
    public void tappingThePositionBarOpensSearch() {
        view(R.id.textposition_bar_text).performClick();
        // Host.follow needs MainActivity to start the next activity and finish itself, or it times
        // out after ten seconds.
        assertTrue(Host.follow(main) instanceof findactivity);
    }

    @Test
    public void tappingInfoOpensOptions() {
        view(R.id.btn_info).performClick();
        assertTrue(Host.follow(main) instanceof OptionsActivity);
    }
}

