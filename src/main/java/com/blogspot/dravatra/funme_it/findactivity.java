/*
 * Search screen over the joke strings loaded from resources. A click on the find button scans
 * every joke for the typed text and fills two lists: one with jokes that contain the whole query,
 * and one with jokes that contain only the query minus its last character. A tab layout switches
 * which of the two lists is visible, and several image buttons open web or store pages. Leaving,
 * by the back key or the back button, starts a one-shot thread that opens splashactivitymiddle and
 * finishes this activity.
 */
package com.blogspot.dravatra.funme_it;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class findactivity extends AppCompatActivity {
    /**
     * Static, so it outlives this instance and is shared with any other code reading
     * findactivity.jokes; the search loop reads it on every click.
     */
    public static String[] jokes;
    public int jokes_count;
    public static String[] jokes_db;
    public static String[] jokes_db1;
    public static String[] planets;
    /**
     * Created at the end of onCreate, so onBackPressed and the back button rely on onCreate having
     * run first.
     */
    Thread myThread;
    @Override
    public void onBackPressed() {
        // The NEW check lets the thread start at most once, since a second start would throw; the
        // back press is still passed on to super either way.
        if (myThread.getState() == Thread.State.NEW) myThread.start();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.options_find);
        final ListView List_jokes  = findViewById(R.id.list_jokes_find);
     final ListView List_jokes_secondary  = findViewById(R.id.list_jokes_find_secondary);
        Resources res = getResources();
        // Both arrays are reloaded on every onCreate; jokes_db1 is filled here but not read
        // anywhere in this class.
        jokes_db = res.getStringArray(R.array.jokes_db);
        jokes_db1 = res.getStringArray(R.array.jokes_db1);
        final ArrayList<String> primary_matches = new ArrayList<>();
        final ArrayList<String> similar_matches = new ArrayList<>();
        // This array is empty, so both lists start blank.
        String[] no_jokes = new String[] {};

        // One adapter over an empty array is shared by both lists until the first search gives
        // each list its own adapter.
        ArrayAdapterXJokes adapter =
            new ArrayAdapterXJokes(findactivity.this,
            no_jokes);
        List_jokes.setAdapter(adapter);
        List_jokes_secondary.setAdapter(adapter);
        // This reads the same resource array as jokes_db, so jokes and jokes_db hold equal
        // contents.
        jokes = res.getStringArray(R.array.jokes_db);//здесь передаем в констатнту
        TextView   t7 = findViewById(R.id.textView7);
        t7.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        TextView tCount = findViewById(R.id.tvCount);
        // With 120 jokes, for example, the label reads the optionInfoStringJokesCount string
        // followed by " 120".
        jokes_count = jokes.length;
        tCount.setText(getString(R.string.optionInfoStringJokesCount)+" "+jokes_count);


         ImageButton Finds = findViewById(R.id.imageFind);

        Finds.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the button's normal click
                // handling can still run.
                return false;
            }
        });

        Finds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = findViewById(R.id.searchResultsTextView);
                TextView tvs = findViewById(R.id.searchResultsTextViewSimili);
                tvs.setText(tvs.getText()+"\n\n");
                tv.setText("Primary \n\n");
                tvs.setText("Secondary \n\n");
                int  counts =0;
                int counts_sim =0;
                TextView search_text= findViewById(R.id.searchTextEdit);
                String test ="";
                Boolean found = Boolean.FALSE;
                test =findactivity.jokes[0];
                CharSequence query = search_text.getText();
                // Queries of two characters or fewer do nothing, which also keeps the shortened
                // query below at least two characters long.
                if (query.length()>2) {

                    // The primary list is emptied right away, while the secondary list keeps its
                    // old adapter until it is replaced after the loop.
                    List_jokes.setAdapter(null);
                    //целевые отлови с максимальной продолжительность отрицательного результата в последней букве

                    for (int i=0; i<findactivity.jokes.length;i++){
                        String joke;

                        joke = findactivity.jokes[i];
                        // String.contains is case-sensitive, so "Cat" does not match a joke that
                        // only has "cat".
                        found = joke.contains(query);

                        if (found ==Boolean.TRUE){

                                // counts starts at 0 on every click, so inserting at index counts
                                // puts this search's matches at positions 0 to counts-1 in scan
                                // order, ahead of entries kept from earlier searches.
                                primary_matches.add(counts, joke);
                                counts++;

                        }
                        else {


                            // This runs only when the full query was not found, so the two lists
                            // never share a joke; for "cats", a joke holding "cat" but not "cats"
                            // lands here.
                            CharSequence shorter_query = query.subSequence(0, query.length() - 1);
                            found = joke.contains(shorter_query);
                            if (found == Boolean.TRUE) {
                                similar_matches.add(counts_sim, joke);
                                counts_sim++;

                            }

                        }

                    }
                    // This appends, for example, "\n finded 3" under the "Secondary" header when
                    // three near matches were found.
                    tvs.setText(tvs.getText()+"\n finded "+counts_sim);
                    // The adapter takes an array, so the first counts entries of primary_matches are copied
                    // into one of that size.
                    String[] primary_jokes = new String[counts];

                    for (int i = 0; i < counts; i++) {
                        primary_jokes[i] = primary_matches.get(i);
                    }
                    ArrayAdapterXJokes adapter = new ArrayAdapterXJokes(getApplicationContext(), primary_jokes);
                    List_jokes.setAdapter(adapter);
                // Copied the same way as the primary matches, using only this search's counts_sim
                // leading entries.
                String[] similar_jokes = new String[counts_sim];
                    for (int i=0;i<counts_sim;i++){
                        similar_jokes[i] = similar_matches.get(i);
                    }
                    ArrayAdapterXJokes adapter_sim = new ArrayAdapterXJokes(getApplicationContext(), similar_jokes);
                    List_jokes_secondary.setAdapter(adapter_sim);

                }

            }
        });

        TabItem first_tab;
        first_tab= findViewById(R.id.tab1);
        TabItem second_tab;
        second_tab= findViewById(R.id.tab2);
        TabLayout tab_layout;
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions other than 0 and 1 leave both lists as they are.
                if (tab.getPosition() ==1){
                    List_jokes.setVisibility(View.GONE);
                    List_jokes_secondary.setVisibility(View.VISIBLE);
                }
                if (tab.getPosition() ==0){
                    List_jokes.setVisibility(View.VISIBLE);
                    List_jokes_secondary.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // This and the next three buttons each open a fixed URL with an ACTION_VIEW intent, which
        // the system hands to a browser or store app.
        ImageButton IButton = findViewById(R.id.imageButtonBlog);
        IButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://jokes-blog.example/"));
                startActivity(browserIntent);
            }
        });

        ImageButton Dsite = findViewById(R.id.imageButtonDeveloperSite);
        Dsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer-site.example/"));
                startActivity(browserIntent);
            }
        });

        ImageButton IBstore = findViewById(R.id.imageBtnStore);
        IBstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.jokes&hl=en"));
                startActivity(browserIntent);
            }
        });

        ImageButton IBDstore = findViewById(R.id.imageBtnDeveloperStore);
        IBDstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=uk"));
                startActivity(browserIntent);
            }
        });

        myThread  = new Thread() {
            public void run() {
                try {
                    // A zero sleep returns at once, so the next screen opens as soon as the thread
                    // is started.
                    sleep(0);
                    Intent ind = new Intent(getApplicationContext(), splashactivitymiddle.class);
                    startActivity(ind);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        ImageButton IButtonBack = findViewById(R.id.imageButtonBack);
        IButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, this button does not call super, so only the thread's
                // finish closes this activity.
                if (myThread.getState() == Thread.State.NEW) myThread.start();
            }
        });

    }



}
