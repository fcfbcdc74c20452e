/*
 * Robolectric tests of LiveShow's drawing, run as the wallpaper system would run it, with every
 * frame landing in FrameSurface's one bitmap. store() writes icon and background PNGs and a bubble
 * count. show() builds the engine, points it at the surface and makes it visible. Each test then
 * advances the main looper and reads pixels or the frame count. The expected colours and positions
 * trace where bubbles stand and how far they move per frame.
 */
package com.mivilor.imagewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveShowTest {

    /** Stands in for the wallpaper system's surface: every frame is drawn into one bitmap of the display's size. */
    static class FrameSurface extends Surface {
        /**
         * Sized to the display metrics, so pixel coordinates in the tests are screen coordinates.
         */
        final Bitmap frame;
        /**
         * Counts lockCanvas calls, one per frame drawn.
         */
        int frames;

        FrameSurface() {
            DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
            frame = Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        }

        /**
         * Every frame draws onto the same bitmap, so pixels the next frame does not cover keep the
         * earlier frame's colours.
         */
        @Override public Canvas lockCanvas(Rect dirty) {
            frames++;
            return new Canvas(frame);
        }

        /**
         * Left empty: the frame is read straight from the bitmap, so nothing needs to be posted.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) {
        }
    }

    /** Starts LiveShow as the wallpaper system does, with its frames drawn into the given surface. */
    static WallpaperService.Engine show(FrameSurface surface) throws ReflectiveOperationException {
        WallpaperService.Engine engine = Robolectric.setupService(LiveShow.class).onCreateEngine();
        // The private drawing flag is forced true by reflection, and the holder's surface is
        // replaced with FrameSurface, before onCreate. That way the engine's canvas locks reach
        // this surface.
        Field drawingAllowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
        drawingAllowed.setAccessible(true);
        drawingAllowed.setBoolean(engine, true);
        ((BaseSurfaceHolder) engine.getSurfaceHolder()).mSurface = surface;
        engine.onCreate(engine.getSurfaceHolder());
        // Visibility is what starts the drawing. The first frame appears once the looper is idled.
        engine.onVisibilityChanged(true);
        return engine;
    }

    /**
     * Advances the main looper by 20 ms. The tests show one new frame per call, with frames going
     * from 1 to 2 after one call.
     */
    static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final SheardPref prefs = new SheardPref(RuntimeEnvironment.getApplication());
    private final FrameSurface surface = new FrameSurface();

    private void store(int iconColor, int backgroundColor, int bubbles) throws IOException {
        // A colour of 0 stores an empty path, meaning no image, so Color.TRANSPARENT cannot be
        // used as an image colour here.
        SheardPref.setIMAGE1(iconColor == 0 ? "" : GalleryImageTest.writeImage(folder.newFile("icon.png"), 60, 60, iconColor));
        SheardPref.setIMAGE2(backgroundColor == 0 ? "" : GalleryImageTest.writeImage(folder.newFile("bg.png"), 40, 40, backgroundColor));
        prefs.setBubbles(bubbles);
    }

    private int at(int x, int y) {
        return surface.frame.getPixel(x, y);
    }

    @Test
    public void drawsRoundBubblesOverTheBackgroundAndMovesThemUntilHidden() throws Exception {
        store(Color.RED, Color.BLUE, 2);
        WallpaperService.Engine engine = show(surface);
        shadowOf(Looper.getMainLooper()).idle();
        // Bubble 2 starts at (160, 0): a 106 px clip, its circle of radius 35 centred at (217, 57).
        assertEquals(1, surface.frames);
        assertEquals(Color.RED, at(217, 57));
        // (184, 57) lies 33 px left of the centre, just inside radius 35. (162, 2) is inside the
        // square clip but outside the circle, so its blue shows the bubble is drawn round.
        assertEquals(Color.RED, at(184, 57));
        assertEquals(Color.BLUE, at(162, 2));
        assertEquals(Color.BLUE, at(10, 400));

        nextFrame();
        // It moved 5 px right and down, so its left edge has left (184, 57).
        assertEquals(2, surface.frames);
        assertEquals(Color.RED, at(222, 62));
        // The centre is now (222, 62), so (184, 57) is 38 px away, outside the radius, and the
        // background shows again.
        assertEquals(Color.BLUE, at(184, 57));

        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once hidden, a further second of looper time adds no frames to the 2 already drawn.
        assertEquals(2, surface.frames);
    }

    @Test
    public void withoutAnIconLoadBubbleStandsAtBubbleOnesPlace() throws Exception {
        store(0, Color.BLUE, 2);
        show(surface);
        shadowOf(Looper.getMainLooper()).idle();
        nextFrame();
        // Bubble 1 moved from (-90, -90) to (-47, -47): load_bubble's disc is centred at (1, 1).
        assertEquals(Color.rgb(255, 150, 30), at(5, 5));
        assertEquals(Color.BLUE, at(217, 57));
    }

    @Test
    public void withoutABackgroundEveryFrameShowsFBg() throws Exception {
        store(Color.RED, 0, 1);
        show(surface);
        shadowOf(Looper.getMainLooper()).idle();
        for (int frame = 0; frame < 3; frame++) {
            assertEquals(Color.rgb(20, 40, 110), at(300, 450));
            nextFrame();
        }
        // Four frames: one from the first idle and one for each of the three nextFrame calls.
        assertEquals(4, surface.frames);
    }
}
