/*
 * Shows a fading image full-screen for half a second, then opens MainActivity and finishes itself
 * so the splash is not left on the back stack. A background thread started at the end of onCreate
 * does the waiting, so the main thread stays free to run the fade.
 */
package com.blogspot.dravatra.funme_it

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

@Suppress("DEPRECATION")
class splashactivitymiddle : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.splashmiddle)

        val im = findViewById<ImageView>(R.id.mimg)
        val anim2 = AnimationUtils.loadAnimation(application, R.anim.fade)
        im.startAnimation(anim2)
        im.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // After sleep(500) the worker thread calls startActivity and finish on this activity; if
        // it is interrupted during the sleep, neither call runs and the splash stays open.
        val myThread = object : Thread() {
            override fun run() {
                try {
                    sleep(500)
                    val intent = Intent(applicationContext, MainActivity::class.java)

                    startActivity(intent)
                    this@splashactivitymiddle.finish()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }
        myThread.start()
    }
}
