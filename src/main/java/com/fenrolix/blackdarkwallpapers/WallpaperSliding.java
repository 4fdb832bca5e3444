/*
 * Shows the online items as swipeable full-screen pages and lets the user download, share or set
 * the current one as wallpaper. onCreate builds the ViewPager from the static
 * OnlineLogosAdapter.onlineItems and opens it at OnlineLogosHolder.mCurrentItem, so both must be
 * set before this activity starts. Each action reads the current page's URL and downloads it in an
 * AsyncTask behind a progress dialog. The work then goes on on the main thread: download and share
 * write the bitmap through startSave into a DCIM subfolder, while set-wallpaper inserts it into
 * MediaStore and offers it through ACTION_ATTACH_DATA. A banner ad and interstitial ads from
 * MainActivity are shown along the way.
 */
package com.fenrolix.blackdarkwallpapers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.fenrolix.blackdarkwallpapers.LoadOnlineLogos.OnlineLogosAdapter;
import com.fenrolix.blackdarkwallpapers.LoadOnlineLogos.OnlineLogosHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class WallpaperSliding extends AppCompatActivity {

    /**
     * bitmap holds the last bitmap downloaded by any action; new_file is the last file startSave
     * wrote, which the share path reads right after saving.
     */
    RelativeLayout downloadWallpaperLayout, setWallpaperLayout;
    ProgressBar progressBar;
    Bitmap bitmap;

    ViewPager viewPager;
    SliderAdapter sliderAdapter;

    /**
     * Holds the dialog of the most recently started download task; each onPostExecute dismisses
     * whatever dialog is stored here.
     */
    private ProgressDialog progressDialog;
    File new_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_sliding);
        //interstitial ads
        Random random = new Random();
        // nextInt(5) gives 0 to 4, so the value is 1 to 5. The cases 1, 3 and 5 cover three of the
        // five values, so an already loaded interstitial is shown on about 60% of openings.
        int intPosActionExec = random.nextInt(5)+1;
        switch (intPosActionExec)
        {
            case 1:
            case 3:
            case 5:
            if (MainActivity.fbInterstitial != null && MainActivity.fbInterstitial.isAdLoaded()) {
                MainActivity.fbInterstitial.show();
            } else {
                Log.v("Error", "ad");
            }
                break;
        }





        progressBar = findViewById(R.id.progress);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        //init fb bannerAD
        AdView adView = new AdView(this, getString(R.string.facebookbBannerAd), AdSize.BANNER_HEIGHT_50);
        LinearLayout adLayout = findViewById(R.id.fbAdLayout);
        adLayout.addView(adView);
        adView.loadAd();

        setWallpaperLayout = findViewById(R.id.setWallpaperLayout);
        downloadWallpaperLayout = findViewById(R.id.downloadWallpaperLayout);

        viewPager= findViewById(R.id.mWallpaperSliderVP);
        // onlineItems is static and stays null until an OnlineLogosAdapter has been constructed in
        // this process. The pages use the same list object the grid used, so page indices match
        // grid positions.
        sliderAdapter = new SliderAdapter(this,OnlineLogosAdapter.onlineItems);
        viewPager.setAdapter(sliderAdapter);
        // ViewPager clamps an out-of-range value to a valid page, so -1 opens the first page.
        viewPager.setCurrentItem(OnlineLogosHolder.mCurrentItem);

    }

    /**
     * These three public handlers take a View, the signature an android:onClick layout attribute
     * requires; the view itself is not read.
     */
    public void downloadImage(View view) {
        imageDownloadWorkings();
    }

    public void setWallpaper(View view) {
        setWallpaperWorkings();
    }

    public void shareWallpaper(View view) {
        shareWallpaperWorking();
    }

    private void shareWallpaperWorking() {
        // The URL is taken when the button is tapped, so swiping to another page during the
        // download doesn't change which image is used.
        final String imageUrl = sliderAdapter.mList.get(viewPager.getCurrentItem()).getImage();
        new AsyncTask<String,Integer,Drawable>(){

            @Override
            protected Drawable doInBackground(String... strings) {
                // Runs on a worker thread. A failed connection or read leaves bitmap null, and
                // decodeStream also returns null for data it can't decode.
                Bitmap bitmap = null;

                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();

                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // BitmapDrawable accepts a null bitmap, so a failed download still returns a
                // drawable and onPostExecute reads the null back through getBitmap.
                return new BitmapDrawable(bitmap);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute and onPostExecute run on the main thread, so the dialog is created
                // and dismissed there.
                progressDialog = new ProgressDialog(WallpaperSliding.this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setMessage("Downloading HD Image...");
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                progressDialog.dismiss();
                bitmap=((BitmapDrawable)drawable).getBitmap();
                if (bitmap == null) {
                    Toast.makeText(WallpaperSliding.this, "Failed To Download Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The save runs before the version check, so it happens on every API level, but
                // only the API 23 and up branch checks its result.
                boolean saved = startSave(bitmap);
                // On API 23 and up the saved file is shared as a FileProvider content URI. The
                // authority "<package>.provider" must match the declared provider. When the save
                // failed there is no file to share; startSave has said so.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!saved) {
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);

                    intent.putExtra(Intent.EXTRA_SUBJECT, "HD+4K Wallpaper");
                    intent.putExtra(Intent.EXTRA_TEXT, "Get more from here : https://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(WallpaperSliding.this,
                            getApplicationContext().getPackageName() + ".provider",
                            new_file));
                    intent.setType("image/png");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI
                    // without holding storage permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share using"));

                //Above code is for the Marshmallow and higher

                } else {
                    // Below API 23 the image, already written by startSave, is also inserted into
                    // MediaStore, and the content URI that insertImage returns is shared instead
                    // of the DCIM file.
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/png");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Share using"));
                }

            }
        }.execute();


    }

    private void setWallpaperWorkings() {

        final String imageUrl = sliderAdapter.mList.get(viewPager.getCurrentItem()).getImage();
        new AsyncTask<String,Integer,Drawable>(){

            @Override
            protected Drawable doInBackground(String... strings) {
                Bitmap bitmap = null;

                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();

                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return new BitmapDrawable(bitmap);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(WallpaperSliding.this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setMessage("Geting HD Image...");
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                progressDialog.dismiss();
                bitmap=((BitmapDrawable)drawable).getBitmap();
                if (bitmap == null) {
                    Toast.makeText(WallpaperSliding.this, "Failed To Download Image", Toast.LENGTH_SHORT).show();
                    return;
                }

                // getImageUri inserts the bitmap into MediaStore, so setting a wallpaper also adds
                // a copy to the gallery. ACTION_ATTACH_DATA with an image type lets the user pick
                // an app that accepts the image, such as a wallpaper or contact photo picker. The
                // "mimeType" extra repeats the type for receivers that read it from there.
                final Uri imageUri = getImageUri(WallpaperSliding.this, bitmap);
                Intent intent  = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(imageUri, "image/jpeg");
                intent.putExtra("mimeType", "image/jpeg");

                startActivity(Intent.createChooser(intent, "Set as:"));

            }

        }.execute();
    }

    private void imageDownloadWorkings() {
        final String imageUrl = sliderAdapter.mList.get(viewPager.getCurrentItem()).getImage();
        new AsyncTask<String,Integer,Drawable>(){

            @Override
            protected Drawable doInBackground(String... strings) {
                Bitmap bitmap = null;

                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();

                    bitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return new BitmapDrawable(bitmap);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(WallpaperSliding.this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setMessage("Downloading HD Image...");
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Drawable drawable) {
                progressDialog.dismiss();
                bitmap=((BitmapDrawable)drawable).getBitmap();
                if (bitmap == null) {
                    Toast.makeText(WallpaperSliding.this, "Failed To Download Image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // startSave shows its own toasts for failure and success; this one follows a save.
                if (startSave(bitmap)) {
                    Toast.makeText(WallpaperSliding.this, "Image Saved To Gallery" , Toast.LENGTH_SHORT).show();
                }
                // The interstitial check runs after any completed download, whether or not the
                // save succeeded.
                if (MainActivity.fbInterstitial != null && MainActivity.fbInterstitial.isAdLoaded()) {
                    MainActivity.fbInterstitial.show();
                } else {
                    Log.v("error", "ad");
                }
            }
        }.execute();

    }

    /**
     * insertImage stores the bitmap in MediaStore under the title "Title" and returns the new
     * item's content URI as a string, which is parsed here.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,byteArrayOutputStream);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),bitmap,"Title",null);
        return Uri.parse(path);
    }
    /**
     * Renders the view into a new ARGB_8888 bitmap at 4 bytes per pixel, so 1080 by 1920 takes
     * 8,294,400 bytes. Width and height must be positive or createBitmap throws
     * IllegalArgumentException, and parts of the view outside that size are cut off.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into DCIM/<savedFolderName> and records the file in
     * new_file for the share path. Returns false, after a toast, when the folder or the file can't
     * be written.
     */
    public boolean startSave(Bitmap bitmap){
        // exists is checked first because mkdir returns false when the folder is already there,
        // which would otherwise read as a failure.
        File direct = getDisc();
        if (!direct.exists()) {
            // mkdir creates only the last folder, so DCIM itself must exist. On failure it returns
            // false before new_file is set.
            if (!direct.mkdir()) {
                Toast.makeText(getApplicationContext(),"Failed To Create A Folder To Save Image",Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // The pattern gives 14 digits from year to second, so the name is "wallpaper", those
        // digits and ".jpg". Two saves in the same second get the same name, and FileOutputStream
        // then overwrites the first file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String   name = "wallpaper"+dateFormat.format(date) + ".jpg";

        new_file = new File(direct.getAbsolutePath() + "/" + name);

        // try-with-resources closes the stream on every path, including the IOException thrown
        // after a failed compress.
        try (FileOutputStream out = new FileOutputStream(new_file)) {
            // compress returns false when it can't write the file, for example on a full disk.
            // A write or close error ends the save here, before the success toast and the media scan.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Failed To Save Image");
            }

            out.flush();
        }catch (IOException e){
            e.printStackTrace();
            Toast.makeText(this, "Failed To Save Image",Toast.LENGTH_SHORT).show();
            return false;
        }
        // Shown once the file is written and closed.
        Toast.makeText(this, "Successfully Saved!",Toast.LENGTH_SHORT).show();

        refreshGellary(new_file);
        return true;
    }

    private void refreshGellary(File file) {
        Intent intent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Returns the folder path only; it doesn't create it, which startSave does on first use.
     */
    private File getDisc(){
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return new File(file,getString(R.string.savedFolderName));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a chooser or an ad closes, re-applies immersive mode
        // and rebuilds the pages, then returns to the page that the user was on.
        if (hasFocus)
        {
            hideSystemUI();
            int currentItem = viewPager.getCurrentItem();
            viewPager.setAdapter(sliderAdapter);
            viewPager.setCurrentItem(currentItem);
        }

    }
    //hide
    private void hideSystemUI() {
        // LAYOUT_STABLE with the two LAYOUT flags lays the content out as if the bars were hidden,
        // so it doesn't move when they show or hide. With IMMERSIVE, an edge swipe brings the bars
        // back and they stay until these flags are set again.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

    }
    //show

    private void showSystemUI() {
        // Keeps the three layout flags, so the content stays full-size under the bars while
        // FULLSCREEN and HIDE_NAVIGATION are cleared and the bars show.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }
}
