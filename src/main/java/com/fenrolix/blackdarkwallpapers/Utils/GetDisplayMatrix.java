package com.fenrolix.blackdarkwallpapers.Utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class GetDisplayMatrix {

    Context context;
    LinearLayout.LayoutParams layoutParams;
    int newHeight =0;
    /**
     * Static and shared by all instances; it is 0 until the first setImageDisplayMatrix call, then
     * holds the latest value.
     */
    public static int findMyWidth;

    public GetDisplayMatrix(Context context) {
        this.context = context;
    }

    /*Gives the layout a fixed size derived from the screen width.*/
    public void setImageDisplayMatrix(LinearLayout linearLayout) {
        /*Here I am getting the height and width of the Phone*/
        DisplayMetrics displayMetrics = new DisplayMetrics();

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(displayMetrics);

        /*Here we are declaring a static integer using the width of the screen.
        * So the width of the image will be static*/
        findMyWidth = displayMetrics.widthPixels / 3;

        /*Make the height twice of the width*/

        layoutParams = new LinearLayout.LayoutParams(
                findMyWidth,
                findMyWidth * 2
        );


        /*Finally we apply this size to the layout.*/
        linearLayout.setLayoutParams(layoutParams);
    }

}
