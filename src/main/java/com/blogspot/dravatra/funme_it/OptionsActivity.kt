/*
 * Builds a full-screen screen with two tabs: an options page that shows the version code and jokes
 * count and offers buttons to open web and store pages, and a tutorial page that steps through ten
 * hints. onCreate does all the wiring, and it also fills the companion's shared jokes_db from
 * resources. Leaving the screen goes through one thread, which starts splashactivitymiddle and
 * finishes this activity; both the system back press and imageButtonBack reach that thread. The
 * tutorial keeps its place in currentposition: onClickX checks each step against the bounds and
 * showStep maps the index to a hint and an image.
 */
package com.blogspot.dravatra.funme_it

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.instantapps.InstantApps
import com.google.android.material.tabs.TabLayout

/**
 * The suppression covers the deprecated calls used here, such as versionCode, systemUiVisibility,
 * requestWindowFeature and onBackPressed.
 */
@Suppress("DEPRECATION")
class OptionsActivity : AppCompatActivity() {

    /**
     * Holds the size of jokes_db once onCreate has run and is shown in tvCount; it stays 0 before
     * that.
     */
    var jokes_count: Int = 0

    lateinit var mImage: ImageView
    lateinit var mImageL: ImageButton
    lateinit var mImageR: ImageButton
    lateinit var mtv: TextView
    /**
     * Assigned only in onCreate, so onBackPressed depends on onCreate having run first.
     */
    internal lateinit var myThread: Thread

    /**
     * Tutorial index, changed only by showStep; onClickX keeps it within 0..maxStep.
     */
    var currentposition: Int = 0
    var maxStep: Int = 0

    override fun onBackPressed() {
        // The state check means a second back press does not restart the thread, and super still
        // finishes the activity at once while the thread opens the splash screen.
        if (myThread.state == Thread.State.NEW) myThread.start()
        super.onBackPressed()
    }

    /**
     * Both install buttons hand this intent to the install prompt as the intent to launch after
     * installation; it carries a browsable VIEW action and a one-entry extras bundle.
     */
    private val postInstallIntent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://install-api.instantappsample.com/"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .putExtras(Bundle().apply { putString("The key to", "sending data via intent") })

    /**
     * jokes_db lives in the companion, so it is one array shared by every instance and is
     * overwritten each time onCreate runs.
     */
    companion object {
        lateinit var jokes_db: Array<String?>
        private val REFERRER = "InstallApiActivity"
        private val REQUEST_CODE = 7
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The window feature has to be requested before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)

        setContentView(R.layout.options)

        val packageManagerCompat = InstantApps.getPackageManagerCompat(this)
        // In an installed build both install buttons are disabled and get no click listener. Only
        // an instant app can open the prompt.
        val isInstantApp = packageManagerCompat.isInstantApp

        val storeInstallButton = findViewById<ImageButton>(R.id.imageBtnStoreInstall)
        storeInstallButton.setEnabled(isInstantApp)
        if (isInstantApp) {
            storeInstallButton.setOnClickListener {
                InstantApps.showInstallPrompt(this@OptionsActivity, postInstallIntent, REQUEST_CODE, REFERRER)
            }
        }

        val updateInstallButton = findViewById<Button>(R.id.txUpdateInstall)
        updateInstallButton.isEnabled = isInstantApp
        if (isInstantApp) {
            updateInstallButton.setOnClickListener {
                InstantApps.showInstallPrompt(this@OptionsActivity, postInstallIntent, REQUEST_CODE, REFERRER)
            }
        }

        // These defaults stay in place when the package lookup throws NameNotFoundException, so
        // the version line then shows 10.
        var versionCode = 10
        var versionName = ""
        try {
            val pInfo = this.packageManager.getPackageInfo(packageName, 0)
            versionName = pInfo.versionName
            versionCode = pInfo.versionCode

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        jokes_db = getResources().getStringArray(R.array.jokes_db)
        jokes_count = jokes_db.size

        val tvVersion = findViewById<TextView>(R.id.tvVersion)
        tvVersion.text = getString(R.string.optionInfoStringVersion) + " " + versionCode
        // Asks for a low-profile, immersive layout that draws behind the status and navigation
        // bars, with light status-bar icons.
        tvVersion.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        val tvCount = findViewById<TextView>(R.id.tvCount)
        tvCount.text = getString(R.string.optionInfoStringJokesCount) + " " + jokes_count

        val blogButton = findViewById<ImageButton>(R.id.imageButtonBlog)

        // Each link button builds an ACTION_VIEW intent for a fixed address and starts it. The
        // four image buttons and the four text buttons below open the same four pages in pairs.
        blogButton.setOnClickListener {
            var i: Intent
            i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("http://blog.example/2016/11/blog-post.html")
            startActivity(i)
        }

        val developerSiteButton = findViewById<ImageButton>(R.id.imageButtonDeveloperSite)

        developerSiteButton.setOnClickListener {
            var i: Intent
            i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://developer.example/")
            startActivity(i)
        }
        val storeButton = findViewById<ImageButton>(R.id.imageBtnStore)

        storeButton.setOnClickListener {
            var i: Intent
            i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://play.google.com/store/apps/details?id=com.blogspot.dravatra.funme_it&hl=it")
            startActivity(i)
        }
        val developerStoreButton = findViewById<ImageButton>(R.id.imageBtnDeveloperStore)

        developerStoreButton.setOnClickListener {
            var i: Intent
            i = Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Dev&hl=it"));
            startActivity(i)
        }

         // A single variable is reused for the four text buttons. Each listener is attached before
         // the variable is reassigned, and the lambdas never read it.
         var but5 = findViewById<Button>(R.id.txStoreDev)

        but5.setOnClickListener {
            var i: Intent
            i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Dev&hl=it")
            startActivity(i)
        }
        but5 = findViewById<Button>(R.id.txUpdate)

        but5.setOnClickListener {
            var i: Intent
            i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://play.google.com/store/apps/details?id=com.blogspot.dravatra.funme_it&hl=it")
            startActivity(i)
        }

        but5 = findViewById<Button>(R.id.txButtonDeveloperSite)

        but5.setOnClickListener {
            var i: Intent
            i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://developer.example/")
            startActivity(i)
        }

        but5 = findViewById<Button>(R.id.txBlog)

        but5.setOnClickListener {
            var i: Intent
            i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("http://blog.example/2016/11/blog-post.html")
            startActivity(i)
        }

        // This is only created here. Back press and imageButtonBack both start this one instance
        // while it is still new, as a Thread object can be started only once.
        myThread = object : Thread() {
            // Runs off the main thread. startActivity and finish resolve to the enclosing activity
            // because Thread has neither. sleep(0) adds no delay, and the catch is there only for
            // an interrupt during that sleep.
            override fun run() {
                try {
                    sleep(0)
                    val intent = Intent(applicationContext, splashactivitymiddle::class.java)
                    startActivity(intent)
                    finish()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }

        val backButton = findViewById<ImageButton>(R.id.imageButtonBack)

        backButton.setOnClickListener {
            if (myThread.state == Thread.State.NEW) myThread.start()
        }

        currentposition = 0
        // Matches the ten branches in showStep, indices 0 through 9.
        maxStep = 9

        mImage = findViewById<ImageView>(R.id.imageViewTop)
        mImageL = findViewById<ImageButton>(R.id.btn_backX)
        mImageR = findViewById<ImageButton>(R.id.btn_forwardX)

        mtv = findViewById<TextView>(R.id.textViewBottom)
        // Sets the same hint and image as showStep(0) without calling it, which agrees with
        // currentposition being 0.
        mImage.setImageResource(R.drawable.ic_action_right)
        mtv.setText(R.string.string_hint0)

        // Right moves one step forward and left one step back; the bounds check happens in
        // onClickX.
        mImageR.setOnClickListener { onClickX(+1) }
        mImageL.setOnClickListener { onClickX(-1) }

        // Set up tabs.
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab 0 shows the options page and tab 1 shows the tutorial, each hiding the other
                // page; any other tab position leaves visibility as it is.
                if (tab.position == 0) {
                    findViewById<ScrollView>(R.id.scrollViewTutorial).visibility = View.GONE
                    findViewById<ScrollView>(R.id.scrollViewOptions).visibility = View.VISIBLE
                }
                if (tab.position == 1) {
                    findViewById<ScrollView>(R.id.scrollViewTutorial).visibility = View.VISIBLE
                    findViewById<ScrollView>(R.id.scrollViewOptions).visibility = View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * This moves one step and drops any result outside 0..maxStep. For example, at 9,
     * onClickX(+1) gives 10, which is greater than 9, so it returns. At 0, onClickX(-1) gives -1
     * and also returns.
     */
    fun onClickX(increment: Int) {
        val newX: Int = currentposition + increment
        if (newX < 0 || newX > maxStep) {
            return
        }
        showStep(newX)
    }

    /**
     * Stores the index first and then picks the hint and image for it; several images repeat, e.g.
     * 0 and 8, or 2 and 6. For example, at 3, onClickX(+1) calls showStep(4), which shows
     * string_hint4 with ic_action_name_copy3. An index outside 0..9 still updates currentposition
     * but leaves the view unchanged.
     */
    fun showStep(toposition: Int) {
        currentposition = toposition
       if (currentposition == 0) {
            mtv.setText(R.string.string_hint0)
            mImage.setImageResource(R.drawable.ic_action_right)
        }
        if (currentposition == 1) {
            mtv.setText(R.string.string_hint1)
            mImage.setImageResource(R.drawable.ic_action_left)
        }
        if (currentposition == 2) {
            mtv.setText(R.string.string_hint2)
            mImage.setImageResource(R.drawable.ic_action_view)
        }
        if (currentposition == 3) {
            mtv.setText(R.string.string_hint3)
            mImage.setImageResource(R.drawable.ic_action_off)
        }
        if (currentposition == 4) {
            mtv.setText(R.string.string_hint4)
            mImage.setImageResource(R.drawable.ic_action_name_copy3)
        }
        if (currentposition == 5) {
            mtv.setText(R.string.string_hint5)
            mImage.setImageResource(R.drawable.ic_action_options)
        }
        if (currentposition == 6) {
            mtv.setText(R.string.string_hint6)
            mImage.setImageResource(R.drawable.ic_action_view)
        }
        if (currentposition == 7) {
            mtv.setText(R.string.string_hint7)
            mImage.setImageResource(R.drawable.ic_action_name_copy3)
        }
        if (currentposition == 8) {
            mtv.setText(R.string.string_hint8)
            mImage.setImageResource(R.drawable.ic_action_right)
        }
        if (currentposition == 9) {
            mtv.setText(R.string.string_hint9)
            mImage.setImageResource(R.drawable.ic_action_left)
        }
    }
}
