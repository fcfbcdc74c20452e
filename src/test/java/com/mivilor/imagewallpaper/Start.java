/*
 * Runs the app and the wallpaper under Robolectric as plain JUnit tests that assert nothing and
 * only print and save output. app() resolves the launcher activity from the manifest by name,
 * starts it with the launcher intent, prints every non-empty text in its view tree and draws the
 * decor view into a PNG. wallpaper() reuses LiveShowTest's surface and startup, lets two seconds
 * of frames run and saves the last frame.
 */
package com.mivilor.imagewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start commands, with Robolectric as the Android host: {@code app} opens what the
 * launcher opens, {@code wallpaper} runs LiveShow as the wallpaper system does. Each prints what it
 * shows and saves its screen under target/. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void app() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        // Resolved by name from the manifest, so the launcher activity can change without changing
        // this code.
        Class<? extends Activity> main = Class.forName(found.activityInfo.name).asSubclass(Activity.class);
        View screen = Robolectric.buildActivity(main, launcher).setup().get().getWindow().getDecorView();
        // Idling runs posted work, such as layout, before the texts are read and the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + main.getSimpleName() + ", showing:");
        printTexts(screen);
        // The shot takes the decor view's laid-out size, which layout has set by this point.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        save(shot, "target/" + main.getSimpleName() + ".png");
    }

    @Test
    public void wallpaper() throws Exception {
        LiveShowTest.FrameSurface surface = new LiveShowTest.FrameSurface();
        LiveShowTest.show(surface);
        // With one frame per 20 ms of looper time, as LiveShowTest shows, two seconds give on the
        // order of a hundred frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("LiveShow drew " + surface.frames + " frames");
        save(surface.frame, "target/LiveShow.png");
    }

    /**
     * Walks the view tree depth first, printing texts in child order. Views that are both TextView
     * and ViewGroup are checked for both.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * FileOutputStream cannot create missing folders, so target/ must already exist or this
     * throws.
     */
    private static void save(Bitmap image, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + path);
    }
}
