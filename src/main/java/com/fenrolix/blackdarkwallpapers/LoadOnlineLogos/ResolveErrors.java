/*
 * Bundles a context with an error container layout, its image view and its button, all set once by
 * the constructor and kept in package-visible fields.
 */
package com.fenrolix.blackdarkwallpapers.LoadOnlineLogos;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ResolveErrors {
    LinearLayout mainErrorHolderLinLay;
    Button button;
    Context context;
    ImageView imageView;

    public ResolveErrors(Context mcontext, LinearLayout linLay, ImageView imv, Button btn) {
        this.context=mcontext;
        this.mainErrorHolderLinLay=linLay;
        this.imageView=imv;
        this.button=btn;


    }
}
