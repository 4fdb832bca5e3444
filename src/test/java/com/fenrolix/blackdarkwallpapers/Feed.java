/*
 * port() reads the port of the app's feedUrl string, so serve and imageUrl point at the address
 * the app will request. await checks the condition, then idles the main looper and sleeps 20 ms
 * between checks, and fails after 20 seconds.
 */
package com.fenrolix.blackdarkwallpapers;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import wallpaperfeed.FeedServer;

/**
 * Test helpers: the feed server of stubs/ on the port of the app's feed URL, and waiting while the
 * main looper runs what the network threads post to it.
 */
class Feed {
    static final File SAMPLES = new File("stubs/samples");

    static int port() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.feedUrl)).getPort();
    }

    static FeedServer serve(File folder) throws IOException {
        return new FeedServer(folder, port());
    }

    static String imageUrl(String name) {
        // Same form as the addresses FeedServer puts in the feed, so tests can compare URLs
        // exactly.
        return "http://127.0.0.1:" + port() + "/images/" + name;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
