/*
 * getmInstance builds the holder and its Volley queue on the first call only and returns that same
 * object afterwards; synchronized stops two threads from both building one.
 */
package com.fenrolix.blackdarkwallpapers.LoadOnlineLogos;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one shared Volley request queue.
 */
public class LoadImageRequest {
    private static LoadImageRequest mInstance;
    private RequestQueue requestQueue;

    private LoadImageRequest(Context context) {
        // The application context rather than the caller's, because the static instance outlives
        // any activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized LoadImageRequest getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LoadImageRequest(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
