/*
 * Covers the options screen: its version and count labels, link buttons, install buttons, the
 * tutorial tab and the back paths. Every test opens its own OptionsActivity through Host.start
 * with an explicit intent against the running application. Links.assertOpens checks that each icon
 * and its text label open the same address. The instant-app test sets the platform's instant flag
 * on the installed package before the screen is created, and the other install test leaves it
 * unset, so together they cover both states of the install controls.
 */
package com.blogspot.dravatra.funme_it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity open() {
        return Host.start(new Intent(app, OptionsActivity.class)).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheManifestsVersionCodeAndJokesCount() {
        Activity options = open();
        // The version line must end in " 1", the version code the test expects from the manifest.
        assertEquals(options.getString(R.string.optionInfoStringVersion) + " 1", text(options, R.id.tvVersion));
        assertEquals(options.getString(R.string.optionInfoStringJokesCount) + " "
                + options.getResources().getStringArray(R.array.jokes_db).length, text(options, R.id.tvCount));
    }

    @Test
    public void linkButtonsOpenTheirAddresses() {
        Activity options = open();
        String blog = "http://blog.example/2016/11/blog-post.html";
        String site = "https://developer.example/";
        String store = "https://play.google.com/store/apps/details?id=com.blogspot.dravatra.funme_it&hl=it";
        String developerStore = "https://play.google.com/store/apps/developer?id=Example%20Dev&hl=it";
        // Icons and text labels are checked in pairs, and both members of a pair must open the
        // same address.
        Links.assertOpens(options, R.id.imageButtonBlog, blog);
        Links.assertOpens(options, R.id.txBlog, blog);
        Links.assertOpens(options, R.id.imageButtonDeveloperSite, site);
        Links.assertOpens(options, R.id.txButtonDeveloperSite, site);
        Links.assertOpens(options, R.id.imageBtnStore, store);
        Links.assertOpens(options, R.id.txUpdate, store);
        Links.assertOpens(options, R.id.imageBtnDeveloperStore, developerStore);
        Links.assertOpens(options, R.id.txStoreDev, developerStore);
    }

    @Test
    public void installButtonsDoNothingOnAnInstalledApp() {
        Activity options = open();
        // On an ordinary install both install controls must be disabled, and a click on either
        // must start nothing, so the started-activity queue stays empty.
        for (int id : new int[] {R.id.imageBtnStoreInstall, R.id.txUpdateInstall}) {
            View button = options.findViewById(id);
            assertFalse(button.isEnabled());
            button.performClick();
            assertNull(shadowOf(options).getNextStartedActivity());
        }
    }

    @Test
    public void installButtonsAskForTheInstallPromptInAnInstantApp() throws Exception {
        PackageManager packageManager = app.getPackageManager();
        PackageInfo info = packageManager.getPackageInfo(app.getPackageName(), 0);
        // The flag is added to the package info and the package reinstalled through the shadow
        // package manager; this must happen before open so the activity is created against it.
        info.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        shadowOf(packageManager).installPackage(info);

        Activity options = open();
        for (int id : new int[] {R.id.imageBtnStoreInstall, R.id.txUpdateInstall}) {
            View button = options.findViewById(id);
            assertTrue(button.isEnabled());
            button.performClick();
            // The prompt must be a start for result with request code 7 and a market details
            // address naming this package and the referrer, with the post-install intent carried
            // as an extra.
            ShadowActivity.IntentForResult prompt = shadowOf(options).getNextStartedActivityForResult();
            assertEquals(7, prompt.requestCode);
            assertEquals("market://details?id=" + app.getPackageName() + "&referrer=InstallApiActivity",
                    prompt.intent.getDataString());
            Intent postInstall = prompt.intent.getParcelableExtra("postInstallIntent");
            assertEquals("https://install-api.instantappsample.com/", postInstall.getDataString());
        }
    }

    @Test
    public void tutorialStepsThroughTheHintsAndStopsAtBothEnds() {
        Activity options = open();
        TabLayout tabs = options.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, options.findViewById(R.id.scrollViewTutorial).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.scrollViewOptions).getVisibility());

        // hints and images are parallel arrays: step n must show hint n and image n.
        int[] hints = {R.string.string_hint0, R.string.string_hint1, R.string.string_hint2, R.string.string_hint3,
                R.string.string_hint4, R.string.string_hint5, R.string.string_hint6, R.string.string_hint7,
                R.string.string_hint8, R.string.string_hint9};
        int[] images = {R.drawable.ic_action_right, R.drawable.ic_action_left, R.drawable.ic_action_view,
                R.drawable.ic_action_off, R.drawable.ic_action_name_copy3, R.drawable.ic_action_options,
                R.drawable.ic_action_view, R.drawable.ic_action_name_copy3, R.drawable.ic_action_right,
                R.drawable.ic_action_left};
        ImageView image = options.findViewById(R.id.imageViewTop);
        // A back tap on the first hint must leave it on hint 0, which the first loop pass then
        // checks.
        options.findViewById(R.id.btn_backX).performClick();
        // Ten forward taps, the last one past hint 9, must leave hint 9 shown, and one back tap
        // after that gives hint 8.
        for (int step = 0; step < hints.length; step++) {
            assertEquals(options.getString(hints[step]), text(options, R.id.textViewBottom));
            assertEquals(images[step], shadowOf(image.getDrawable()).getCreatedFromResId());
            options.findViewById(R.id.btn_forwardX).performClick();
        }
        assertEquals(options.getString(R.string.string_hint9), text(options, R.id.textViewBottom));
        options.findViewById(R.id.btn_backX).performClick();
        assertEquals(options.getString(R.string.string_hint8), text(options, R.id.textViewBottom));

        // Tab 0 must bring the options scroll view back and hide the tutorial.
        tabs.getTabAt(0).select();
        assertEquals(View.GONE, options.findViewById(R.id.scrollViewTutorial).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.scrollViewOptions).getVisibility());
    }

    @Test
    public void backKeyOpensTheMiddleSplash() {
        Activity options = open();
        // The back key alone must lead to the middle splash.
        Host.pressBack(options);
        assertTrue(Host.follow(options) instanceof splashactivitymiddle);
    }

    @Test
    public void backButtonTappedTwiceThenBackKeyOpensTheMiddleSplash() {
        Activity options = open();
        // Two taps on the on-screen back image must not keep the back key from reaching the middle
        // splash.
        options.findViewById(R.id.imageButtonBack).performClick();
        options.findViewById(R.id.imageButtonBack).performClick();
        Host.pressBack(options);
        assertTrue(Host.follow(options) instanceof splashactivitymiddle);
    }
}
