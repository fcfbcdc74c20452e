/*
 * Robolectric tests of ExitScreen, with two apps written into SharedPrefs before each test starts
 * the activity. One test walks both tiles and checks each tile's name, its decoded icon and the
 * ACTION_VIEW intent its click starts. The exit test checks that names and icons are cleared but
 * URLs stay. The cancel test checks that SettingPage starts and the stored apps are left as they
 * were.
 */
package com.mivilor.imagewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    private final SharedPrefs prefs = new SharedPrefs(RuntimeEnvironment.getApplication());
    private ExitScreen screen;

    /**
     * Encodes a blank square PNG of the given side as Base64, the form this test stores icons in.
     * The two apps get different sizes so the shown bitmap's width tells which icon landed on
     * which tile.
     */
    private static String icon(int size) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
    }

    @Before
    public void storeTwoApps() {
        prefs.setAppName0("Zero");
        prefs.setAppUrl0("https://example.com/zero");
        prefs.setAppIconUrl0(icon(20));
        prefs.setAppName1("One");
        prefs.setAppUrl1("https://example.com/one");
        prefs.setAppIconUrl1(icon(30));
        // The activity is set up only after both apps are stored, so the values it finds at
        // creation are the ones written above.
        screen = Robolectric.setupActivity(ExitScreen.class);
    }

    @Test
    public void eachTileShowsAndOpensItsOwnApp() {
        int[] names = {R.id.app_name0, R.id.app_name1};
        int[] icons = {R.id.iv0, R.id.iv1};
        int[] tiles = {R.id.ll0, R.id.ll1};
        String[] urls = {"https://example.com/zero", "https://example.com/one"};
        for (int i = 0; i < 2; i++) {
            assertEquals(i == 0 ? "Zero" : "One", ((TextView) screen.findViewById(names[i])).getText().toString());
            BitmapDrawable shown = (BitmapDrawable) screen.findViewById(icons[i]).getBackground();
            // 20 + 10 * i gives 20 for tile 0 and 30 for tile 1. The icon is read from the view's
            // background, not from an ImageView drawable.
            assertEquals(20 + 10 * i, shown.getBitmap().getWidth());
            screen.findViewById(tiles[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so the second pass of the
            // loop sees only the intent from its own tile's click.
            Intent open = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(urls[i], open.getDataString());
        }
    }

    @Test
    public void exitClearsNamesAndIconsButKeepsUrls() {
        screen.findViewById(R.id.exit_button).performClick();
        assertTrue(screen.isFinishing());
        // Both kinds of field are checked across the two apps: app 0's name and app 1's icon come
        // back as the empty string after exit.
        assertEquals("", prefs.getAppName0());
        assertEquals("", prefs.getAppIconUrl1());
        // App 1's URL is unchanged after exit, unlike its name and icon.
        assertEquals("https://example.com/one", prefs.getAppUrl1());
    }

    @Test
    public void cancelReturnsToSettingPage() {
        screen.findViewById(R.id.cancel_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(SettingPage.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Zero", prefs.getAppName0());
    }
}
