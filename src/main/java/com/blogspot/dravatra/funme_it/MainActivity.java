/*
 * Shows the jokes from the jokes_db string array either one per page in a ViewPager or as a
 * scrolling ListView, with a seek bar, forward and back buttons, and a bar reading "position /
 * total". onCreate loads the jokes into static fields, builds the pager adapter (one
 * PlaceholderFragment per joke) and the list adapter, restores the last position from shared
 * preferences, and wires every listener. The controls coordinate through the static
 * current_joke_position: whichever control moves it also updates the bar and the seek bar.
 * seekbarskip stops the seek-bar handler from acting when progress is set from code. A chronometer
 * drives optional auto-paging, and onStop saves the position for the next onCreate.
 */
package com.blogspot.dravatra.funme_it;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

public  class  MainActivity extends AppCompatActivity  {
    /**
     * True while the ListView is shown instead of the pager; btnHide toggles it together with the
     * two views' visibility.
     */
    public  boolean is_show_list;
    /**
     * These static fields are shared by every instance in the process. The static
     * PlaceholderFragment reads jokes through them, and the listeners below read and write the
     * position fields.
     */
    public static Integer current_joke_position;
    public static Integer  current_joke_position_title;

    public int intnumb;
    /**
     * Set both from pager scroll events and from PlaceholderFragment.onCreateView, so it holds
     * whichever of those ran last.
     */
    public static Integer current_page_number;

    /**
     * Total number of jokes shown after the slash in the position bar, copied from the adapter
     * count on pager scroll events.
     */
    public static Integer mPageNumbers;
    public static String my_title;



    private SectionsPagerAdapter mSectionsPagerAdapter;

    private ViewPager mViewPager;
    public TextView textposition_bar;


    private AdView mAdView;
    public static  Toolbar toolbar;

    public static String[] jokes;
    public int jokes_count;
    /**
     * Read and flipped by the btnHide long press to switch between black and grey backgrounds.
     */
    public static boolean is_grey_background;
    public SeekBar myseekbar;
    /**
     * Set to true just before progress is set from code, so onProgressChanged skips moving the
     * pager and list; onProgressChanged clears it again.
     */
    public boolean seekbarskip;
    public int savedPosition;
    /**
     * Tick counter for auto-paging; starting at 1 means the first auto-scroll comes one tick
     * sooner than later ones.
     */
    public int is_timer_on_count =1;
    /**
     * True scrolls forward and false scrolls backward on timer ticks; set by whichever arrow
     * button was long-pressed last.
     */
    public boolean is_timer_on_direction;
    public boolean is_timer_on;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SETTINGS WINDOW
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //GOOGLE
        setContentView(R.layout.activity_main);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        intnumb=1;
        // jokes and jokes_count must be filled before the pager adapter is created or asked for
        // getCount, because both read them.
        jokes = getResources().getStringArray(R.array.jokes_db);
        jokes_count=jokes.length;
        current_joke_position=0;

        //TOP BAR
        textposition_bar = findViewById(R.id.textposition_bar_text);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each joke.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        // Requests low-profile, immersive, stable-layout fullscreen with the navigation bar hidden
        // and a light status bar, applied through the pager view.
        mViewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE|View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mViewPager.setAdapter(mSectionsPagerAdapter);

        //JOKES CONTROLLER
        String[] joke_texts = getResources().getStringArray(R.array.jokes_db);

        //jokes list
        final ListView my_list_view_jokes = findViewById(R.id.list_jokes);

        // The same array serves as both item data and titles, so list row i shows jokes[i] and
        // matches pager page i.
        my_list_view_jokes.setAdapter(new ArrayAdapterXJokes(this, joke_texts));
        is_show_list = false;

        //TOP BUTTONS
        ImageButton btn_forward = findViewById(R.id.btn_forward);
        ImageButton btn_back = findViewById(R.id.btn_back);
        final ImageButton btnInfo  = findViewById(R.id.btn_info);
        final ImageButton btnHelp  = findViewById(R.id.btn_help);
        final ImageButton btnHide  = findViewById(R.id.btn_hide);
        final ImageButton btn_hidebar  = findViewById(R.id.btn_hidebar);
        final LinearLayout layout_top = findViewById(R.id.menu_top);
        final LinearLayout layout1 = findViewById(R.id.view_Pager_Layout);
        final Switch switchButton = findViewById(R.id.btn_switch);

        btn_back.setBackgroundColor(Color.TRANSPARENT);
        btn_forward.setBackgroundColor(Color.TRANSPARENT);
        seekbarskip=false;

        myseekbar = findViewById(R.id.myseekbar);

        // The chronometer starts at once and ticks every second for the whole activity, whether
        // auto-paging is on or off.
        final  Chronometer chronometer = findViewById(R.id.crono);
        chronometer.start();
        // Progress runs 0 to count - 1, matching pager indices; with 50 jokes the max is 49.
        myseekbar.setMax(mSectionsPagerAdapter.getCount() - 1);

        // Reads the same file and key that onStop writes; on first launch nothing is stored, so
        // the default 0 opens the first joke.
        SharedPreferences sharedPreferences = getSharedPreferences("joke_position", MODE_PRIVATE);
        savedPosition = sharedPreferences.getInt("joke_position_int", 0);
        current_joke_position=savedPosition;
        mViewPager.setCurrentItem(current_joke_position);

        //SEEK BAR
        myseekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For user drags, this moves whichever view is visible to the chosen index,
                // without animation on the pager, and updates the bar; e.g. progress 9 shows "10 /
                // total".
                if (!seekbarskip){
                if(mViewPager.getVisibility()==View.VISIBLE) {
                    mViewPager.setCurrentItem(progress, false);}
                if(my_list_view_jokes.getVisibility()==View.VISIBLE) {
                    my_list_view_jokes.setSelection(progress);}
                current_joke_position=progress;
                current_joke_position_title = current_joke_position + 1;
                textposition_bar.setText(current_joke_position_title.toString() + " / " + mPageNumbers);
                }
                // Cleared on every callback, so a skip flag set by code only suppresses the one
                // change it preceded.
                seekbarskip=false;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        //OPTIONS SWITCHER
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores isChecked and simply flips the top menu's visibility, the same layout
                // that btn_hidebar toggles.
                if(layout_top.getVisibility()!=View.GONE) layout_top.setVisibility(View.GONE);
         else   layout_top.setVisibility(View.VISIBLE);
            }
        });

//SCROLL VIEW
        my_list_view_jokes.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the list's scroll state changes, the first visible row becomes the current
                // joke; e.g. row 4 at the top shows "5 / total".
                current_joke_position = my_list_view_jokes.getFirstVisiblePosition();
                current_joke_position_title = current_joke_position + 1;
                textposition_bar.setText(current_joke_position_title.toString() + " / " + mPageNumbers);
                // The seek bar is moved to follow the list, so its handler must not move the list
                // back.
                seekbarskip=true;
                myseekbar.setProgress(current_joke_position);
            }
        });


        //CHANGE VIEW
        btnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching views carries current_joke_position across, so the newly shown view
                // opens at the same joke the other was on.
                if (is_show_list==false) {
                    mViewPager.setVisibility(View.GONE);
                    my_list_view_jokes.setVisibility(View.VISIBLE);
                    is_show_list = true;
                    my_list_view_jokes.setSelection(current_joke_position);
                    String nonvisualizza = "Tipo di visualizzazione: \"Lista.\".";
                    Snackbar.make(findViewById(R.id.container), nonvisualizza, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                } else{
                    my_list_view_jokes.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.VISIBLE);
                    mViewPager.setCurrentItem(current_joke_position);
                    is_show_list = false;
                    String visualizza = "Tipo di visualisazione: \"Elemento singolo\"";
                    Snackbar.make(findViewById(R.id.container), visualizza, Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                       }
       }
         });

        textposition_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separate thread does a zero-length sleep, then opens findactivity and finishes
                // this activity.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(0);
                            Intent intent = new Intent(getApplicationContext(), findactivity.class);
                            startActivity(intent);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }
        });

        //HIDE Buttons
        btn_hidebar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the top menu and swaps the icon; ic_action_on is shown while the menu is
                // hidden.
                if (layout_top.getVisibility() != View.GONE) {
                    layout_top.setVisibility(View.GONE);
                    btn_hidebar.setImageResource(R.drawable.ic_action_on);
                } else{
                    layout_top.setVisibility(View.VISIBLE);
                    btn_hidebar.setImageResource(R.drawable.ic_action_off);
                }
            }
        });

        //INFO
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the position-bar click, but opens OptionsActivity before
                // finishing this activity.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {

                            sleep(0);
                            Intent intent = new Intent(getApplicationContext(), OptionsActivity.class);
                            startActivity(intent);
                            finish();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                thread.start();
            }
        });

        //COPY
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current joke's text to the clipboard under the label shown and
                // confirms with a short snackbar.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // joke_texts and jokes both come from jokes_db, so current_joke_position
                // indexes the same jokes here.
                ClipData clip = ClipData.newPlainText("Coppiato dalla funme app", joke_texts[current_joke_position]);
                clipboard.setPrimaryClip(clip);
                Snackbar.make(findViewById(R.id.container), "Coppiato", Snackbar.LENGTH_SHORT)
                        .setAction("Action", null).show();
            }
        });

        //SHARE
        btnHelp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick (View v){
                // A long press on the same button shares the current joke as plain text through an
                // ACTION_SEND intent instead of copying it.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, joke_texts[current_joke_position]);
                share.setType("text/plain");
                startActivity(share);
                return true;
            }
        });

        //NEXT
        btn_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In pager mode, arrowScroll moves the page and the pager listener updates the bar
                // and seek bar. In list mode the position is stepped here by hand.
                if(mViewPager.getVisibility()== View.VISIBLE) mViewPager.arrowScroll(View.FOCUS_FORWARD);
                if(my_list_view_jokes.getVisibility()== View.VISIBLE) {
                    // Stops at the last index mPageNumbers - 1; with 50 jokes, position 49 goes no
                    // further.
                    if (current_joke_position<(mPageNumbers-1)) {
                    current_joke_position ++;
                    my_list_view_jokes.setSelection(current_joke_position);
                    current_joke_position_title = current_joke_position + 1;
                    textposition_bar.setText(current_joke_position_title.toString() + " / " + mPageNumbers);
                        seekbarskip=true;
                    myseekbar.setProgress(current_joke_position);
                }}
            }
        });

        //BACK
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mViewPager.getVisibility()== View.VISIBLE) mViewPager.arrowScroll(View.FOCUS_BACKWARD);
                // The >= 1 check keeps the list position from going below 0.
                if(my_list_view_jokes.getVisibility()== View.VISIBLE && current_joke_position>=1) {
                    current_joke_position --;
                    my_list_view_jokes.setSelection(current_joke_position);
                    current_joke_position_title = current_joke_position + 1;
                    textposition_bar.setText(current_joke_position_title + " / " + mPageNumbers);
                    seekbarskip=true;
                    myseekbar.setProgress(current_joke_position);
                }
            }
        });

        //SCROLL-TIMER
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            // Only the pager is auto-scrolled; the list is not moved by the timer.
            public void onChronometerTick(Chronometer arg0) {
                is_timer_on_count++;
                if(is_timer_on_direction) {
                    // Reset happens at 5 and counting resumes from 0. Starting from 1, the first
                    // scroll comes on the fourth tick, then every fifth tick after that.
                    if (is_timer_on_count == 5) {
                        is_timer_on_count = 0;
                        if (is_timer_on){
                            mViewPager.arrowScroll(View.FOCUS_FORWARD);}
                    }
                } else {
                    if (is_timer_on_count == 5) {
                        is_timer_on_count = 0;
                        if (is_timer_on) {
                            mViewPager.arrowScroll(View.FOCUS_BACKWARD);}
                    }
                }
            }
        });
//INFO

        btnInfo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick (View v){

                // Shows the total number of loaded jokes in brackets, followed by the
                // infostringsnack text.
                Snackbar.make(findViewById(R.id.container),  "[" + jokes_count + "] barzelette. \n" + getString(R.string.infostringsnack),Snackbar.LENGTH_LONG)
                       .setAction("Action", null).show();

                return  true;
            }
        });



        //TIMER TIMER TIMER
        btn_forward.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick (View v){
                // Both arrow buttons toggle the same is_timer_on, so a long press on forward while
                // backward auto-paging is running turns the timer off rather than reversing it.
                // Direction is still set to forward.
                is_timer_on=!is_timer_on;
                if(is_timer_on) {
                    // Semi-transparent white marks the button whose long press started
                    // auto-paging; turning it off clears both buttons.
                    btn_forward.setBackgroundColor(0x33FFFFFF);
                }else {btn_forward.setBackgroundColor(Color.TRANSPARENT);
                    btn_back.setBackgroundColor(Color.TRANSPARENT);}
                is_timer_on_direction=true;
                return  true;
            }
        });
        btn_back.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick (View v){
                // Mirror of the forward long press: toggles the shared timer, highlights the back
                // button, and sets the direction to backward.
                is_timer_on=!is_timer_on;
                if(is_timer_on) {
                    btn_back.setBackgroundColor(0x33FFFFFF);
                }else {btn_forward.setBackgroundColor(Color.TRANSPARENT);
                    btn_back.setBackgroundColor(Color.TRANSPARENT);}
                is_timer_on_direction =false;
                return  true;
            }
        });


        btnHide.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick (View v){
                //Toggle background colour
                CoordinatorLayout coordinatorLayout = findViewById(R.id.main_content);
                // is_grey_background is static, so the chosen background survives a recreated activity
                // within the same process. It starts false, so the first long press applies the
                // grey.
                if(is_grey_background) {
                    // The AdView is recoloured along with the root layout so the banner area
                    // matches the chosen background.
                    coordinatorLayout.setBackgroundColor(Color.BLACK);
                    AdView mAdView = findViewById(R.id.adView);
                    mAdView.setBackgroundColor(Color.BLACK);
                    is_grey_background =false;
                } else {
                    coordinatorLayout.setBackgroundColor(0xFF4B4B4B);
                    AdView mAdView = findViewById(R.id.adView);
                    mAdView.setBackgroundColor(0xFF4B4B4B);
                    is_grey_background =true;
                }
                return  true;
            }
        });

        // PAGER CHANGEEEEEEEE
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Runs repeatedly during a swipe and reads getCurrentItem rather than the position
            // argument. It refreshes the total, the current joke and the bar, and moves the seek
            // bar without setting seekbarskip.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                current_page_number = mViewPager.getCurrentItem()+1;
                mPageNumbers = mSectionsPagerAdapter.getCount();
                current_joke_position=mViewPager.getCurrentItem();
                current_joke_position_title = current_joke_position+1;
                textposition_bar.setText(current_joke_position_title.toString() + " / " + mPageNumbers);
                // Because seekbarskip is not set here, onProgressChanged also runs and sets the
                // pager to the item it already shows.
                myseekbar.setProgress(mViewPager.getCurrentItem());
            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {
                // Same bookkeeping as onPageScrolled, but the seek bar is not touched.
                current_page_number = mViewPager.getCurrentItem()+1;
                mPageNumbers = mSectionsPagerAdapter.getCount();
                current_joke_position=mViewPager.getCurrentItem();
                current_joke_position_title = current_joke_position+1;
                textposition_bar.setText(current_joke_position_title.toString() + " / " + mPageNumbers);
            }
        });


    }



    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * Bundle key for the 1-based section number that newInstance stores and onCreateView
         * reads.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number travels in the arguments Bundle, which the fragment reads back in
            // onCreateView.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Reads the static MainActivity.jokes, so that array must already be loaded by
            // onCreate before any page is created.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            TextView textView = rootView.findViewById(R.id.section_label);
            // The section number is 1-based, so subtracting 1 gives the jokes index. Section 1
            // shows jokes[0].
            textView.setText(jokes[getArguments().getInt(ARG_SECTION_NUMBER)-1]);
            // The pager may create neighbouring pages ahead of time, so this records the last page
            // built, which is not necessarily the visible one.
            current_page_number = getArguments().getInt(ARG_SECTION_NUMBER);
            return rootView;

        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }




        /**
         * Page i gets section number i + 1, which onCreateView turns back into jokes[i].
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class).
            return PlaceholderFragment.newInstance(position + 1);

        }

        @Override
        public int getCount() {
            // One page per joke.

            return jokes_count;

        }

        /**
         * Only the first three positions have titles; every other position returns null.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";
            }
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main ,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * Persists the current index so the next onCreate reopens at the same joke. apply updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    @Override
    public void onStop(){
        // We need an Editor object to make preference changes.
        SharedPreferences sharedPreferences = getSharedPreferences("joke_position", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("joke_position_int", current_joke_position);
        // Also stores the index as text with a suffix under a second key.
        editor.putString("somestring", current_joke_position.toString()+ "we are cool");
        editor.apply();
        super.onStop();
    }

}
