/*
 * The constructor does all the work, handing the cache folder to deleteFiles, which recurses into
 * each subfolder and deletes only plain files.
 */
package com.fenrolix.blackdarkwallpapers.LoadOnlineLogos;

import android.content.Context;

import java.io.File;

/**
 * Deletes the files in the app's cache folder, where Volley and Glide keep their caches. The
 * folders stay, so both can keep writing.
 */
public class ClearCaches {

    public ClearCaches(Context context) {
        deleteFiles(context.getCacheDir());
    }

    private void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a path it can't list, which ends that branch of the walk.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            } else {
                file.delete();
            }
        }
    }
}
