/*
 * Drives the search screen and checks what its widgets show after each action. The @Before method
 * starts a fresh findactivity by its explicit intent and loads the jokes_db array, so each test
 * compares against jokes by index rather than by literal text. Small helpers read a TextView's
 * text, copy a ListView adapter's items into a list, and run a search by filling the edit field
 * and then clicking the find image. The navigation tests use Host.pressBack, then Host.follow,
 * which waits for the activity to finish and ask for the next one before starting that one.
 */
package com.blogspot.dravatra.funme_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {
    /**
     * Recreated before every test, so a search or tab switch in one test never carries into the
     * next.
     */
    private Activity find;
    private String[] jokes;

    @Before
    public void open() {
        find = Host.start(new Intent(RuntimeEnvironment.getApplication(), findactivity.class)).get();
        // Read from the activity's own resources so expectations follow whatever jokes_db holds;
        // the tests index up to jokes[5], so the array must have at least six entries.
        jokes = find.getResources().getStringArray(R.array.jokes_db);
    }

    private String text(int id) {
        return ((TextView) find.findViewById(id)).getText().toString();
    }

    private List<String> rows(int listId) {
        ListAdapter adapter = ((ListView) find.findViewById(listId)).getAdapter();
        List<String> rows = new ArrayList<>();
        // Each item is cast to String, so both lists must be backed by strings; an empty adapter
        // yields an empty list.
        for (int i = 0; i < adapter.getCount(); i++) rows.add((String) adapter.getItem(i));
        return rows;
    }

    private void search(String text) {
        ((TextView) find.findViewById(R.id.searchTextEdit)).setText(text);
        find.findViewById(R.id.imageFind).performClick();
    }

    @Test
    public void searchListsWholeAndNearMatches() {
        // Whole matches fill the primary list and near matches the secondary one; here the primary
        // list must hold jokes 0 and 4 in array order and the secondary only joke 1.
        search("gatti");
        assertEquals(Arrays.asList(jokes[0], jokes[4]), rows(R.id.list_jokes_find));
        assertEquals(Arrays.asList(jokes[1]), rows(R.id.list_jokes_find_secondary));
        // Labels are compared character for character, spaces and newlines included.
        assertEquals("Primary \n\n", text(R.id.searchResultsTextView));
        assertEquals("Secondary \n\n\n finded 1", text(R.id.searchResultsTextViewSimili));

        search("dottore");
        assertEquals(Arrays.asList(jokes[2], jokes[3]), rows(R.id.list_jokes_find));
        assertEquals(Arrays.asList(jokes[5]), rows(R.id.list_jokes_find_secondary));

        // A two-letter query must give the same lists as the full word, yet the secondary label is
        // expected without the count suffix seen after the first search.
        search("do");
        assertEquals(Arrays.asList(jokes[2], jokes[3]), rows(R.id.list_jokes_find));
        assertEquals(Arrays.asList(jokes[5]), rows(R.id.list_jokes_find_secondary));
        assertEquals("Secondary \n\n", text(R.id.searchResultsTextViewSimili));
    }

    @Test
    public void countShowsTheNumberOfJokes() {
        // Expects the count label, one space, then the array length; a 50-entry array gives the
        // label followed by " 50".
        assertEquals(find.getString(R.string.optionInfoStringJokesCount) + " " + jokes.length, text(R.id.tvCount));
    }

    @Test
    public void tabsSwitchBetweenPrimaryAndSecondaryList() {
        TabLayout tabs = find.findViewById(R.id.tab_layout);
        // Tab 1 must show only the secondary list and tab 0 only the primary, so the switch is
        // checked in both directions.
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, find.findViewById(R.id.list_jokes_find).getVisibility());
        assertEquals(View.VISIBLE, find.findViewById(R.id.list_jokes_find_secondary).getVisibility());
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, find.findViewById(R.id.list_jokes_find).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.list_jokes_find_secondary).getVisibility());
    }

    @Test
    public void linkButtonsOpenTheirAddresses() {
        // Each button must start an ACTION_VIEW intent whose data string equals the address
        // exactly, query parameters included.
        Links.assertOpens(find, R.id.imageButtonBlog, "https://jokes-blog.example/");
        Links.assertOpens(find, R.id.imageButtonDeveloperSite, "https://developer-site.example/");
        Links.assertOpens(find, R.id.imageBtnStore,
                "https://play.google.com/store/apps/details?id=com.example.jokes&hl=en");
        Links.assertOpens(find, R.id.imageBtnDeveloperStore,
                "https://play.google.com/store/apps/developer?id=Example%20Developer&hl=uk");
    }

    @Test
    public void backKeyReturnsToTheJokesThroughTheMiddleSplash() {
        // Back leads to the middle splash, whose logo must be on screen, and that splash then
        // moves on by itself to MainActivity.
        Host.pressBack(find);
        Activity middle = Host.follow(find);
        assertTrue(middle instanceof splashactivitymiddle);
        assertTrue(middle.findViewById(R.id.mimg).isShown());
        assertTrue(Host.follow(middle) instanceof MainActivity);
    }

    @Test
    public void backButtonTappedTwiceThenBackKeyOpensTheMiddleSplash() {
        // Two taps on the on-screen back button must not keep the back key from leading to the
        // middle splash afterwards.
        find.findViewById(R.id.imageButtonBack).performClick();
        find.findViewById(R.id.imageButtonBack).performClick();
        Host.pressBack(find);
        assertTrue(Host.follow(find) instanceof splashactivitymiddle);
    }
}
