/*
 * Robolectric tests of GalleryImage's image picking, bubble-count dialog and wallpaper launch,
 * with real pixel reads from native graphics. MediaStoreHost answers the media store query for
 * every picked Uri with whatever file path the test set last. pick() clicks a view, checks the
 * ACTION_PICK intent and its request code, then hands back a fixed content Uri as RESULT_OK. Other
 * tests then check the stored paths in SheardPref, the scaled bitmaps that GalleryImage shows, the
 * toasts it raises and the intents it starts.
 */
package com.mivilor.imagewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * NATIVE graphics mode gives real bitmap decoding and scaling, which the getPixel colour checks
 * and the size checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryImageTest {

    /** Stands in for the host's media store: every picked Uri resolves to {@link #path}. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Static and shared by every query. pick() sets it just before delivering a result, so
         * each query returns the file of the latest pick.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Returns a one-row cursor whose single value is path, whatever the Uri or selection. A
         * projection of more than one column would not match that one-value row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(projection);
            row.addRow(new Object[] {path});
            return row;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Each test writes its PNG or text files here, and they are removed after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private final ActivityController<GalleryImage> controller = Robolectric.buildActivity(GalleryImage.class).setup();
    /**
     * Not final, because recreationShowsBothStoredImagesAgain replaces it with the recreated
     * instance.
     */
    private GalleryImage gallery = controller.get();

    @Before
    public void registerMediaStore() {
        Robolectric.buildContentProvider(MediaStoreHost.class).create(MediaStore.AUTHORITY);
    }

    /**
     * Writes a solid-colour PNG and returns its path. LiveShowTest uses it too, to store wallpaper
     * images.
     */
    static String writeImage(File file, int width, int height, int color) throws IOException {
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The pick intent's action and type and the request code are checked before the result is
     * delivered. Icons use request code 1234 and backgrounds 12345.
     */
    private void pick(int view, int expectedRequest, String path) {
        gallery.findViewById(view).performClick();
        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        Intent pick = started.intent;
        assertEquals(expectedRequest, started.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Must be set before receiveResult, since the query made while the result is handled reads
        // it.
        MediaStoreHost.path = path;
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /**
     * The icon is read from the RoundedImageView's drawable, while the background is read from the
     * background of the lin view.
     */
    private Bitmap icon() {
        return ((BitmapDrawable) ((RoundedImageView) gallery.findViewById(R.id.icoimg)).getDrawable()).getBitmap();
    }

    private Bitmap background() {
        return ((BitmapDrawable) gallery.findViewById(R.id.lin).getBackground()).getBitmap();
    }

    @Test
    public void pickedIconIsKeptAndShownAt100x100() throws IOException {
        String path = writeImage(folder.newFile("icon.png"), 60, 40, Color.RED);
        pick(R.id.icoimg, 1234, path);
        assertEquals(path, SheardPref.getIMAGE1());
        // A 60×40 source comes back as exactly 100×100, so it is scaled to fit and not kept in its
        // own proportions. Its centre pixel (50, 50) still shows the source's red.
        assertEquals(100, icon().getWidth());
        assertEquals(100, icon().getHeight());
        assertEquals(Color.RED, icon().getPixel(50, 50));
    }

    @Test
    public void aPickedFileThatIsNoImageShowsAToast() throws IOException {
        File text = folder.newFile("notes.txt");
        java.nio.file.Files.writeString(text.toPath(), "no image here");
        pick(R.id.icoimg, 1234, text.getPath());
        // The picked file holds text that is no PNG, so it gives this toast instead of an image.
        assertEquals("Please Select valid Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedBackgroundIsKeptAndStretchedToTheDisplay() throws IOException {
        String path = writeImage(folder.newFile("bg.png"), 40, 40, Color.BLUE);
        pick(R.id.bgbt, 12345, path);
        assertEquals(path, SheardPref.getIMAGE2());
        int width = gallery.getWindowManager().getDefaultDisplay().getWidth();
        int height = gallery.getWindowManager().getDefaultDisplay().getHeight();
        // A 40×40 source is stretched to the display's full width and height. The blue
        // bottom-right pixel shows the image covers the whole area.
        assertEquals(width, background().getWidth());
        assertEquals(height, background().getHeight());
        assertEquals(Color.BLUE, background().getPixel(width - 1, height - 1));
    }

    @Test
    public void bubbleDialogChecksTheStoredCountAndSavesTheChoice() {
        gallery.sharedPrefs.setBubbles(3);
        gallery.findViewById(R.id.bubble_num).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A stored count of 3 is checked at list position 2, so position = count − 1.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        // Each item click saves at once, before OK is pressed: item 3 stores 4, then item 0 stores
        // 1.
        shadowOf(dialog).clickOnItem(3);
        assertEquals(4, gallery.sharedPrefs.getBubbles());
        shadowOf(dialog).clickOnItem(0);
        assertEquals(1, gallery.sharedPrefs.getBubbles());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dialog's dismissal run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void setWallpaperNeedsBothImagesThenOpensLiveShowsPreview() throws IOException {
        // This click only starts a pick with no result, so no image is stored yet.
        gallery.findViewById(R.id.icoimg).performClick();
        gallery.findViewById(R.id.setwall2).performClick();
        assertEquals("Please Select Icon and Background Image", ShadowToast.getTextOfLatestToast());
        // Removes the pick intent from the queue. The null that follows shows that the
        // set-wallpaper click started nothing.
        shadowOf(gallery).getNextStartedActivity();
        assertNull(shadowOf(gallery).getNextStartedActivity());

        pick(R.id.icoimg, 1234, writeImage(folder.newFile("icon.png"), 30, 30, Color.GREEN));
        pick(R.id.bgbt, 12345, writeImage(folder.newFile("bg.png"), 30, 30, Color.YELLOW));
        gallery.findViewById(R.id.setwall2).performClick();
        Intent preview = shadowOf(gallery).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        // The live wallpaper picker is pointed at LiveShow through the component extra.
        assertEquals(new ComponentName(gallery, LiveShow.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void recreationShowsBothStoredImagesAgain() throws IOException {
        pick(R.id.icoimg, 1234, writeImage(folder.newFile("icon.png"), 30, 30, Color.GREEN));
        pick(R.id.bgbt, 12345, writeImage(folder.newFile("bg.png"), 30, 30, Color.YELLOW));
        // The stored paths must be read again on creation: the recreated activity shows both
        // colours, and set-wallpaper goes through without a new pick.
        gallery = controller.recreate().get();
        assertEquals(Color.GREEN, icon().getPixel(50, 50));
        assertEquals(Color.YELLOW, background().getPixel(0, 0));
        gallery.findViewById(R.id.setwall2).performClick();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER,
                shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
