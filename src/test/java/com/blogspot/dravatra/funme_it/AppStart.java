package com.blogspot.dravatra.funme_it;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host, Robolectric, as the launcher does: not one of the tests. It follows
 * the splash screen into the jokes, prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws IOException {
        Activity main = Host.follow(Host.start(Host.launcherIntent()).get());
        System.out.println(main.getClass().getSimpleName() + ": "
                + ((TextView) main.findViewById(R.id.textposition_bar_text)).getText());
        System.out.println(Screens.page(main));

        View root = main.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
