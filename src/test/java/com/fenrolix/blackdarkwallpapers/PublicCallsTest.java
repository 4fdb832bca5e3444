/*
 * Checks helpers called from outside the screens. Save writes a drawn view into the app-named
 * folder on external storage and broadcasts a media scan. DownloadAndReadImage fetches and decodes
 * a feed image, and getBitmapFromURL returns a bitmap or null. @Before serves the samples and
 * builds MainActivity as the context.
 */
package com.fenrolix.blackdarkwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrolix.blackdarkwallpapers.LoadOnlineLogos.OnlineLogosHolder;
import com.fenrolix.blackdarkwallpapers.Utils.DownloadAndReadImage;
import com.fenrolix.blackdarkwallpapers.Utils.Save;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import wallpaperfeed.FeedServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublicCallsTest {
    FeedServer server;
    MainActivity activity;
    File appFolder;

    @Before
    public void start() throws Exception {
        server = Feed.serve(Feed.SAMPLES);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The folder named after the app, where Save writes.
        appFolder = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void saveWritesTheViewAsPng() throws Exception {
        View view = new View(activity);
        view.setBackgroundColor(Color.BLUE);
        view.layout(0, 0, 40, 30);

        new Save(view, activity).execute();
        // The toast marks the end of the save, so the file checks below wait for it.
        Feed.await(() -> "Successfully Saved".equals(ShadowToast.getTextOfLatestToast()));

        // fileTosave is a static field on Save, read here after the save.
        assertEquals(appFolder, Save.fileTosave.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(Save.fileTosave.getPath());
        assertEquals(40, saved.getWidth());
        // view.layout gave 40 by 30 pixels, so (20, 15) is the centre.
        assertEquals(Color.BLUE, saved.getPixel(20, 15));
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Save.fileTosave.getPath(), scan.getData().getPath());
    }

    @Test
    public void downloadAndReadImageDecodesTheFileItWrote() {
        // getBitmapImage returns the bitmap directly, so the download finishes on this thread
        // before the call returns.
        Bitmap bitmap = new DownloadAndReadImage(activity, Feed.imageUrl("nebula.png")).getBitmapImage();
        assertEquals(0xFF2C003E, bitmap.getPixel(0, 0));
        assertEquals(1, appFolder.list().length);
    }

    @Test
    public void getBitmapFromUrlDownloadsOrReturnsNull() {
        OnlineLogosHolder holder = new OnlineLogosHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_thumbnail_item, null));
        Bitmap bitmap = holder.getBitmapFromURL(Feed.imageUrl("ember.png"));
        assertEquals(90, bitmap.getWidth());
        assertEquals(0xFF3E1208, bitmap.getPixel(0, 0));
        // The server answers 404 for a missing file, which must give null rather than an
        // exception.
        assertNull(holder.getBitmapFromURL(Feed.imageUrl("missing.png")));
    }
}
