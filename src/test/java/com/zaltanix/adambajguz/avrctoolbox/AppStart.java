package com.zaltanix.adambajguz.avrctoolbox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * README's start command: starts MainActivity under Robolectric, the Android host's stand-in,
 * prints the title of the screen it shows and saves a screenshot of it to target/screenshot.png.
 * Its name keeps it out of the test run: mvn -q test -Dtest=AppStart. With -Dscreen=ID (a drawer
 * item's id, such as nav_adc) it opens that screen from the drawer first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException, InterruptedException {
        MainActivity activity = Screens.start();

        String screenId = System.getProperty("screen");
        if (screenId != null) {
            NavigationView drawer = activity.findViewById(R.id.nav_view);
            activity.onNavigationItemSelected(drawer.getMenu().findItem(
                    activity.getResources().getIdentifier(screenId, "id", activity.getPackageName())));
            // Gives the screen time to settle, and a network answer time to arrive.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        }
        System.out.println("Screen: " + activity.getTitle());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
