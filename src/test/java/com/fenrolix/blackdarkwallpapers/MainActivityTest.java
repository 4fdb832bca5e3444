/*
 * Robolectric tests of the main grid. Each test starts the feed server or leaves it down, builds
 * MainActivity and waits with Feed.await for the network callbacks. It then checks which panel is
 * visible, how many items the adapter holds and their URLs. Every server binds the port of
 * feedUrl, so stopServer must free it after each test.
 */
package com.fenrolix.blackdarkwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolix.blackdarkwallpapers.LoadOnlineLogos.OnlineItems;
import com.fenrolix.blackdarkwallpapers.LoadOnlineLogos.OnlineLogosAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wallpaperfeed.FeedServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Null in a test that never reaches serve, which is why stopServer checks for it.
     */
    FeedServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    static RecyclerView grid(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    static int itemCount(MainActivity activity) {
        RecyclerView.Adapter adapter = grid(activity).getAdapter();
        // A grid with no adapter yet counts as zero items.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The colour of the error panel's image: each placeholder has its own. */
    static int errorImageColor(MainActivity activity) {
        // Both checks guard the colour read, which only means something while the error panel
        // replaces the grid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(View.GONE, grid(activity).getVisibility());
        ImageView image = activity.findViewById(R.id.errorImage);
        // Assumes the placeholder is a BitmapDrawable; its top-left pixel tells the placeholders
        // apart.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void gridShowsOneThumbnailPerImageAndSkipsOtherObjects() throws Exception {
        File folder = tmp.newFolder();
        for (String name : new String[]{"midnight.png", "nebula.png"}) {
            Files.copy(new File(Feed.SAMPLES, name).toPath(), new File(folder, name).toPath());
        }
        // The server lists notes.txt without a url, so the grid must skip it and hold just the two
        // images.
        Files.write(new File(folder, "notes.txt").toPath(), "no image".getBytes());
        server = Feed.serve(folder);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Counts laid-out cells, not adapter items, so the size checks below have views to
        // measure.
        Feed.await(() -> grid(activity).getChildCount() == 2);

        assertEquals(2, itemCount(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.errorLayout).getVisibility());
        List<String> urls = new ArrayList<>();
        // onlineItems is static on the adapter, and its order follows the server's sort by file
        // name.
        for (OnlineItems item : OnlineLogosAdapter.onlineItems) {
            urls.add(item.getImage());
        }
        assertEquals(Arrays.asList(Feed.imageUrl("midnight.png"), Feed.imageUrl("nebula.png")), urls);
        View cell = grid(activity).getChildAt(0);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Cells are a third of the screen wide and twice that tall. A width of 320 gives 106 by
        // 212, because the division truncates before the doubling.
        assertEquals(width / 3, cell.getWidth());
        assertEquals(width / 3 * 2, cell.getHeight());
    }

    @Test
    public void noNetworkShowsItsPanelAndRetryFillsTheGridOnceBack() throws Exception {
        server = Feed.serve(Feed.SAMPLES);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the retry; a null active network is the
        // offline state.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // There is no await here, because the no-network panel is already shown when setup
        // returns, before any request. Its colour differs from the failing-feed one.
        assertEquals(0xFFFFA000, errorImageColor(activity));
        assertEquals(0, itemCount(activity));

        shadowOf(manager).setActiveNetworkInfo(online);
        activity.findViewById(R.id.retryButton).performClick();
        Feed.await(() -> itemCount(activity) == 4);
        assertEquals(View.GONE, activity.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(View.VISIBLE, grid(activity).getVisibility());
    }

    @Test
    public void failingFeedShowsErrorPanelAndRetryReloads() throws Exception {
        // No server is running yet, so the feed request on that port fails.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Feed.await(() -> activity.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertEquals(0xFFD32F2F, errorImageColor(activity));

        // Started only now, on the same port, so that only the retry can succeed.
        server = Feed.serve(Feed.SAMPLES);
        activity.findViewById(R.id.retryButton).performClick();
        Feed.await(() -> itemCount(activity) == 4);
        assertEquals(View.GONE, activity.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void refreshClearsTheCachedFilesAndReloads() throws Exception {
        server = Feed.serve(Feed.SAMPLES);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Feed.await(() -> itemCount(activity) == 4);
        // Kept to tell apart the adapter that the reload installs.
        RecyclerView.Adapter first = grid(activity).getAdapter();
        File cached = new File(new File(activity.getCacheDir(), "volley"), "cached");
        cached.getParentFile().mkdirs();
        // A file planted under cacheDir/volley, which refresh must delete.
        Files.write(cached.toPath(), "old".getBytes());

        activity.volleyImageLoader.refresh();
        // Checked with no wait, so the deletion happens inside refresh before it returns.
        assertFalse(cached.exists());
        Feed.await(() -> grid(activity).getAdapter() != first && itemCount(activity) == 4);
    }
}
