/*
 * Robolectric tests of RateActivity's three buttons. Each test clicks one button, then checks
 * through LikeStatusDB whether the like status became 1 and whether a store page intent was
 * started.
 */
package com.mivilor.imagewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    private final RateActivity prompt = Robolectric.setupActivity(RateActivity.class);
    /**
     * Built on the activity itself, so it reads the status that the button clicks write.
     */
    private final LikeStatusDB likes = new LikeStatusDB(prompt);

    @Test
    public void rateMarksLikedAndOpensTheStorePage() {
        prompt.findViewById(R.id.rate_app).performClick();
        assertEquals(1, likes.getLikeStatus());
        Intent store = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mivilor.imagewallpaper",
                store.getDataString());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void remindClosesAndAsksAgainLater() {
        prompt.findViewById(R.id.bRemind).performClick();
        assertTrue(prompt.isFinishing());
        // Remind leaves the status at 0, unlike rate and never, which both set it to 1.
        assertEquals(0, likes.getLikeStatus());
        assertNull(shadowOf(prompt).getNextStartedActivity());
    }

    @Test
    public void neverMarksLikedAndCloses() {
        prompt.findViewById(R.id.never_bt).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(1, likes.getLikeStatus());
        assertNull(shadowOf(prompt).getNextStartedActivity());
    }
}
