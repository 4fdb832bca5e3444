package com.fenrolix.blackdarkwallpapers.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.fenrolix.blackdarkwallpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadAndReadImage {

    Context context;
    String strURL;
    Bitmap bitmap = null;
    File fileTosave;

    public DownloadAndReadImage(Context context, String strURL) {
        this.context = context;
        this.strURL = strURL;
    }

    /**
     * Runs on the calling thread, so it blocks until both the network download and the file decode
     * finish.
     */
    public Bitmap getBitmapImage() {
        downloadBitmapImage();
        return readBitmapImage();
    }

    void downloadBitmapImage() {
        try {
            /*Make the app folder on external storage*/
            File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getString(R.string.app_name));
            /*If file doesn't exist we will make a folder */
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }

            /*Here we make an image using current time stamp to avoid overriding */
            fileTosave = new File(rootFile, System.currentTimeMillis() + ".png");

            /*Provide the exact link to a URl object*/
            URL url = new URL(strURL);
            InputStream inputStream = url.openStream();
            int bytesRead;
            byte[] buffer = new byte[1500];
            OutputStream outputStream = new FileOutputStream(fileTosave);
            try {
                // read returns -1 only at end of stream; writing just bytesRead bytes keeps stale
                // buffer bytes out of the file.
                while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } finally {
                // Closing in finally releases the file and the connection even when a read or
                // write throws.
                outputStream.close();
                inputStream.close();
            }

        } catch (Exception e) {
            // A failed download leaves no file, or only part of one; removing it makes the read
            // return null.
            e.printStackTrace();
            fileTosave.delete();

        }
    }

    /*This method is used to read the bitmap that downloadBitmapImage saved.*/
    Bitmap readBitmapImage() {
        String filename = fileTosave.getAbsolutePath();
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // A 16 KB (16 * 1024 = 16384 bytes) scratch buffer for the decoder.
        bfo.inTempStorage = new byte[16 * 1024];
        // decodeFile returns null when the file is missing or cannot be decoded, and that null is
        // returned as is.
        bitmap = BitmapFactory.decodeFile(filename, bfo);

        return bitmap;
    }
}
