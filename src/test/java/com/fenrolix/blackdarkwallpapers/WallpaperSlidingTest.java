/*
 * @Before serves the samples, waits for the grid's four cells and taps the second thumbnail. It
 * checks that the started intent names WallpaperSliding and builds that activity from the intent.
 * The tests press its download, set-as and share controls and read the outcome from Robolectric's
 * records: started chooser intents, the media-scan broadcast naming the saved file, and toasts.
 */
package com.fenrolix.blackdarkwallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import wallpaperfeed.FeedServer;

/**
 * WallpaperSliding as the app opens it: the second thumbnail ("forest.png") tapped in the grid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSlidingTest {
    FeedServer server;
    ActivityController<WallpaperSliding> controller;
    WallpaperSliding activity;
    File dcim;

    @Before
    public void openTappedWallpaper() throws Exception {
        // One external storage folder with DCIM in it, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // savedJpeg expects the saved file in a subfolder of this DCIM folder.
        dcim.mkdirs();
        server = Feed.serve(Feed.SAMPLES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // Four cells, so child 1 is the second item in the server's name order.
        Feed.await(() -> grid.getChildCount() == 4);
        grid.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        // getNextStartedActivity removes the intent that the tap started, the one that opens the
        // slider.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperSliding.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity up to visible with the tap's intent, so it sees the tapped
        // position.
        controller = Robolectric.buildActivity(WallpaperSliding.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for the chooser that the control starts and returns the intent that it offers. */
    Intent chooser(String title) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // peek leaves the intent queued, so the next line can take it.
        Feed.await(() -> shadow.peekNextStartedActivity() != null);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real intent in EXTRA_INTENT, and that inner intent is what the
        // tests inspect.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The file that the save wrote into DCIM/<savedFolderName>, after its media-scan broadcast. */
    File savedJpeg() throws Exception {
        Feed.await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must be the scan, and its data path is the saved file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(scan.getData().getPath());
        assertEquals(new File(dcim, activity.getString(R.string.savedFolderName)), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // forest.png is a solid 0B3D2E
        int pixel = saved.getPixel(45, 80);
        // pixel >> 8 & 0xFF is the green byte, and it may differ from 0x3D by up to 3 to allow for
        // JPEG rounding. A read of 0xFF0B3E2F gives 0x3E, which is off by 1 and passes. The hex
        // string is the failure message.
        assertTrue(Integer.toHexString(pixel), Math.abs((pixel >> 8 & 0xFF) - 0x3D) < 4);
        // showedToast matches any toast shown so far, not just the latest.
        assertTrue(ShadowToast.showedToast("Successfully Saved!"));
        return file;
    }

    @Test
    public void opensOnTheTappedItemAndPagesEveryItem() {
        ViewPager pager = activity.findViewById(R.id.mWallpaperSliderVP);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager opens on the tapped position.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
        // Losing and regaining focus must leave the page where it was moved, not send it back to
        // the tapped item.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertEquals(3, pager.getCurrentItem());
        LinearLayout adSlot = activity.findViewById(R.id.fbAdLayout);
        // The banner slot gets an AdView as its first child.
        assertTrue(adSlot.getChildAt(0) instanceof AdView);
    }

    @Test
    public void downloadSavesTheCurrentImageAsJpeg() throws Exception {
        activity.findViewById(R.id.downloadWallpaperLayout).performClick();
        File file = savedJpeg();
        // The latest toast differs from the one savedJpeg found, so the gallery message comes
        // after the save message.
        assertEquals("Image Saved To Gallery", ShadowToast.getTextOfLatestToast());
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertEquals((byte) 0xFF, bytes[0]);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file is a JPEG whatever its name.
        assertEquals((byte) 0xD8, bytes[1]);
    }

    @Test
    public void setAsWallpaperOffersTheMediaStoreImage() throws Exception {
        activity.findViewById(R.id.setWallpaperLayout).performClick();
        Intent attach = chooser("Set as:");
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/jpeg", attach.getType());
        // The attach intent carries a content URI whose authority is media, the MediaStore's, and
        // is typed image/jpeg.
        assertEquals("media", attach.getData().getAuthority());
    }

    @Test
    public void shareSendsTheSavedFileThroughTheFileProvider() throws Exception {
        activity.findViewById(R.id.shareWallpaperLayout).performClick();
        Intent send = chooser("Share using");
        // The chooser is awaited first, and savedJpeg then finds the file whose bytes the share
        // must carry.
        File file = savedJpeg();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.fenrolix.blackdarkwallpapers.provider", stream.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            // Reading the shared URI through the content resolver must give exactly the saved
            // file's bytes.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void failedSaveOrDownloadStartsNoChooser() throws Exception {
        // A dangling link stands where the save folder goes, so the folder can't be made and
        // there is no file to share.
        Path folder = new File(dcim, activity.getString(R.string.savedFolderName)).toPath();
        Files.createSymbolicLink(folder, new File(dcim, "missing").toPath());
        activity.findViewById(R.id.shareWallpaperLayout).performClick();
        Feed.await(() -> "Failed To Create A Folder To Save Image".equals(ShadowToast.getTextOfLatestToast()));
        // With the folder free and the feed down, each control reports the failed download.
        Files.delete(folder);
        server.stop();
        for (int id : new int[]{R.id.downloadWallpaperLayout, R.id.setWallpaperLayout, R.id.shareWallpaperLayout}) {
            // Counting toasts before the click lets the wait see a new one even when its text
            // repeats the previous toast.
            int shown = ShadowToast.shownToastCount();
            activity.findViewById(id).performClick();
            Feed.await(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("Failed To Download Image", ShadowToast.getTextOfLatestToast());
        }
        // No control started a chooser or any other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No media scan was broadcast, so nothing was saved.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
