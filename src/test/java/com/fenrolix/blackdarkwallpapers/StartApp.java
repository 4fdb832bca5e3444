/*
 * Feed.await stops on the error panel or on thumbnailsLoaded. The branch then prints either the
 * panel notice or the numbered URLs from the adapter's static list, and the window's decor view is
 * drawn into a screen-sized bitmap. The finally block stops the server even when the wait fails,
 * freeing the port.
 */
package com.fenrolix.blackdarkwallpapers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolix.blackdarkwallpapers.LoadOnlineLogos.OnlineLogosAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import wallpaperfeed.FeedServer;

/**
 * The start, not a test (the test command leaves it out): serves the images of -Dimages (else
 * stubs/samples) with the feed server, launches MainActivity in Robolectric, prints what the screen
 * shows and writes it to target/screen.png. README: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * True only if at least one cell is on screen and every visible thumbnail has a drawable. An
     * empty grid gives false so the wait goes on, and 4 cells with 3 drawables also give false.
     */
    static boolean thumbnailsLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }

    @Test
    public void start() throws Exception {
        // The images system property overrides the folder; a relative path resolves from the
        // working directory.
        File images = new File(System.getProperty("images", Feed.SAMPLES.getPath()));
        FeedServer server = Feed.serve(images);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            View errorPanel = activity.findViewById(R.id.errorLayout);
            System.out.println("Feed " + activity.getString(R.string.feedUrl) + " serving " + images.getAbsolutePath());
            Feed.await(() -> errorPanel.getVisibility() == View.VISIBLE || thumbnailsLoaded(grid));
            if (errorPanel.getVisibility() == View.VISIBLE) {
                System.out.println("Screen: error panel with a Retry button");
            } else {
                System.out.println("Screen: grid of " + grid.getAdapter().getItemCount() + " thumbnails");
                for (int i = 0; i < OnlineLogosAdapter.onlineItems.size(); i++) {
                    System.out.println("  " + (i + 1) + ". " + OnlineLogosAdapter.onlineItems.get(i).getImage());
                }
            }
            View screen = activity.getWindow().getDecorView();
            // Relies on setup having laid out the window, since a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            // FileOutputStream creates no parent folder, so target must already exist.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
