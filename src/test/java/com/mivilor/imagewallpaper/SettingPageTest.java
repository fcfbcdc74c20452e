/*
 * Robolectric tests of SettingPage, the one launcher activity. The first test checks the launcher
 * resolves to it and that its three buttons carry their texts in the JOKERMAN.TTF font. The second
 * checks the intents that select-image and like-us start. The third checks that leaving goes to
 * RateActivity until LikeStatusDB is set, and to ExitScreen after that.
 */
package com.mivilor.imagewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {

    private final SettingPage page = Robolectric.setupActivity(SettingPage.class);

    @Test
    public void launcherOpensSettingPageWithItsButtons() {
        // The query is limited to this app's package, so exactly one match means SettingPage is
        // the only launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(SettingPage.class.getName(), found.get(0).activityInfo.name);

        int[] ids = {R.id.setting, R.id.rateus, R.id.exit};
        String[] texts = {"SELECT IMAGE", "LIKE US", "EXIT"};
        for (int i = 0; i < ids.length; i++) {
            Button button = page.findViewById(ids[i]);
            assertEquals(texts[i], button.getText().toString());
            // The legacy typeface shadow keeps the font's description, so the family name shows
            // which asset the button's font was loaded from.
            ShadowLegacyTypeface font = Shadow.extract(button.getTypeface());
            assertEquals("JOKERMAN.TTF", font.getFontDescription().getFamilyName());
        }
    }

    @Test
    public void selectImageOpensGalleryAndLikeUsOpensTheStorePage() {
        page.findViewById(R.id.setting).performClick();
        assertEquals(GalleryImage.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.rateus).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // This URL ends in &hl=en, unlike the one RateActivity opens.
        assertEquals("https://play.google.com/store/apps/details?id=com.mivilor.imagewallpaper&hl=en",
                store.getDataString());
    }

    @Test
    public void exitAsksForARatingUntilLiked() {
        page.findViewById(R.id.exit).performClick();
        assertTrue(page.isFinishing());
        assertEquals(RateActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The like status is written before a new SettingPage is set up, so that new page leaves
        // to ExitScreen.
        new LikeStatusDB(page).setLikeStatus();
        SettingPage again = Robolectric.setupActivity(SettingPage.class);
        // The second case leaves by the back button instead of the exit button, and both paths
        // finish the page.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(ExitScreen.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
