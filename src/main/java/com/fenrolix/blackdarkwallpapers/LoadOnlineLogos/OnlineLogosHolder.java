/*
 * Holds one thumbnail cell and turns a tap into opening WallpaperSliding at that cell's position.
 * The position is passed through the static mCurrentItem instead of an Intent extra. The
 * constructor also hands the cell's row layout to GetDisplayMatrix. getBitmapFromURL is a
 * standalone blocking download that returns a decoded bitmap or null.
 */
package com.fenrolix.blackdarkwallpapers.LoadOnlineLogos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolix.blackdarkwallpapers.R;
import com.fenrolix.blackdarkwallpapers.Utils.GetDisplayMatrix;
import com.fenrolix.blackdarkwallpapers.WallpaperSliding;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OnlineLogosHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    LinearLayout linearLayout;
    /**
     * Static handoff read by WallpaperSliding in onCreate; holds the last tapped position.
     */
    public static int mCurrentItem;

    public OnlineLogosHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.thumbnail);
        imageView.invalidate();

        linearLayout = itemView.findViewById(R.id.linLay);
        GetDisplayMatrix getDisplayMatrix = new GetDisplayMatrix(itemView.getContext());
        getDisplayMatrix.setImageDisplayMatrix(linearLayout);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at tap time, so it is the cell's current position in
                // the adapter. It is NO_POSITION (-1) if the holder is no longer bound.
                mCurrentItem=getAdapterPosition();
                Intent intent=new Intent(view.getContext(),WallpaperSliding.class);
                view.getContext().startActivity(intent);
            }
        });

    }

    /**
     * Blocks on network I/O, so it must not run on the main thread, where Android throws
     * NetworkOnMainThreadException. Returns null on an IOException, and also when BitmapFactory
     * can't decode the stream.
     */
    public Bitmap getBitmapFromURL(String link) {
        try {
            URL url = new URL(link);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();

            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
