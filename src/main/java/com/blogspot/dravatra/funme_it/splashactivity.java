/*
 * Splash screen that fades in an image, hides system bars, then opens MainActivity from a
 * background thread and finishes itself. The wait before leaving depends on whether the app runs
 * as an Instant App: none if it does, half a second otherwise.
 */
package com.blogspot.dravatra.funme_it;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.wrappers.InstantApps;

public class splashactivity extends AppCompatActivity {
    boolean isInstantApp;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        ImageView iv = findViewById(R.id.mimg);

        // The fade animation runs on the image while the thread below is already counting down.
        Animation myanim = AnimationUtils.loadAnimation(getApplication(),
                R.anim.fade);

        iv.startAnimation(myanim);
        iv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE| View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_IMMERSIVE| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Read once here, before the thread starts, so the thread only reads this field.
        isInstantApp = InstantApps.isInstantApp(this);
        Thread myThread = new Thread() {
            public void run() {
                try {
                    if (isInstantApp ==true) {
                        sleep(0);
                    }
                    else {
                        // Half a second, in milliseconds, to show the splash before moving on; an
                        // interrupt skips the launch and only prints the stack trace.
                        sleep(500);
                    }

                    Intent ind = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(ind);
                    // Finishing removes the splash from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        myThread.start();
    }
}
