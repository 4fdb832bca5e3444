package com.fenrolix.blackdarkwallpapers.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.fenrolix.blackdarkwallpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*Saves a snapshot of a view as a PNG file*/
public class Save extends AsyncTask<Void, Void, String> {

    private ProgressDialog progressDialog;

    Context context;

    private Bitmap imageToSave;
    private View imageView;
    /**
     * Static, so it holds the file of the most recent Save across all instances.
     */
    public static File fileTosave;
    /**
     * This task's own file, which its media scan names even when a later Save has replaced
     * fileTosave.
     */
    private File savedFile;

    /**
     * The snapshot is taken here on the calling thread, so it shows the view as it is now, not
     * when the task runs.
     */
    public Save(View imageView,Context context) {
        this.context=context;
        /*This method will accept an imageView.
        * Actually will take a snapshot of the current drawing cache*/
        this.imageView = imageView;

        /*The drawing cache API is deprecated.*/
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        imageToSave = imageView.getDrawingCache();
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground; onPostExecute dismisses the dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Processing...");
        progressDialog.show();
    }

    @Override
    protected String doInBackground(Void... params) {
        /*Make the app folder on external storage*/
        File rootFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getString(R.string.app_name));
                /*If file doesn't exist we will make a folder */
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }

        /*Here we make an image using current time stamp to avoid overriding */
        savedFile = new File(rootFile, System.currentTimeMillis() + ".png");
        fileTosave = savedFile;

        /*Here we will compress and create the image on specified location.*/
        try (FileOutputStream fos = new FileOutputStream(savedFile)) {

            // PNG is lossless, so the quality value of 100 is ignored.
            imageToSave.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
                    /*If all goes well 'Successfully Saved' message will be returned*/
            return "Successfully Saved";

        } catch (IOException e) {
                    /* If there is a error We will get
                    the error message which is caused */
            return e.getMessage();
        }


    }


    @Override
    protected void onPostExecute(String result) {
        progressDialog.dismiss();
        Toast.makeText(imageView.getContext(), result, Toast.LENGTH_SHORT).show();
        // The scan broadcast lets gallery apps list the new file.
        Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(savedFile));

        imageView.getContext().sendBroadcast(media);
        // Safe to drop the cache only here, because onPostExecute runs after doInBackground has
        // finished compressing it.
        imageView.setDrawingCacheEnabled(false);


    }
}
