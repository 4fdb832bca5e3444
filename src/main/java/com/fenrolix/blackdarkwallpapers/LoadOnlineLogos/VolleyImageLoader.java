/*
 * Fetches a JSON array from a configurable URL and shows it as a three-column grid. A progress
 * layout shows while loading, and an error layout with a retry button shows on failure. Callers
 * set url and subItemsList, then call refresh, which checks connectivity and either shows the
 * network error or clears mList and calls loadData. Each array element contributes the string
 * field named by subItemsList; the strings collect in mList and are wrapped into OnlineItems for a
 * fresh OnlineLogosAdapter. Both error screens rebind the shared button so a tap hides the error
 * and calls refresh again.
 */
package com.fenrolix.blackdarkwallpapers.LoadOnlineLogos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.fenrolix.blackdarkwallpapers.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyImageLoader {

    /**
     * url is the request target and subItemsList the JSON key read from each element; both must be
     * set before loadData.
     */
    String url, subItemsList;
    Context context;
    RecyclerView recyclerView;
    LinearLayout linearLayout, progressLay;
    ImageView imageView;
    Button button;

    RequestQueue requestQueue;
    JsonArrayRequest jsonArrayRequest;
    OnlineLogosAdapter adapter;

    /**
     * Collects the strings across a load; refresh empties it first, so a repeat load doesn't
     * append to the previous results.
     */
    ArrayList<String> mList = new ArrayList<>();

    public VolleyImageLoader(Context mcontext, RecyclerView rv, LinearLayout linLay, LinearLayout progresslay, ImageView imageView, Button button) {
        this.context = mcontext;
        this.recyclerView = rv;
        this.linearLayout = linLay;
        this.progressLay = progresslay;
        this.imageView = imageView;
        this.button = button;

    }

    public void refresh() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is handled the
        // same as a network that isn't connected.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                if (mList != null) {
                    mList.clear();
                    mList.removeAll(mList);
                    progressLay.setVisibility(View.VISIBLE);
                    new ClearCaches(context);
                    loadData();
                } else {
                    loadData();
                }

            } else {
                checkNetworkErrors();
            }
        } else {
            checkNetworkErrors();
        }
    }

    public void loadData() {
        // This queue is only used by clearCaches, since the request goes through
        // LoadImageRequest's queue. clearCaches therefore needs loadData to have run first. It is
        // made once, as each queue starts its own threads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, getUrl(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                // Each element runs on its own: a JSONException, for example from an element
                // without the subItemsList key, skips that element and the loop goes on. An empty
                // array runs no iteration, so the progress layout stays visible and no adapter is
                // set.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        progressLay.setVisibility(View.GONE);
                        linearLayout.setVisibility(View.GONE);
                        JSONObject json = jsonArray.getJSONObject(i);
                        String imageName = json.getString(getSubItemsList());
                        mList.add(imageName);
                        // loadAdapter reads the whole of mList each time, so after the last
                        // element the grid holds every string collected so far.
                        loadAdapter(mList);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout or a status outside 2xx, shows the
                // internal error screen rather than the network one.
                internalError();
                error.printStackTrace();
            }
        });

        LoadImageRequest.getmInstance(context).addToRequestQueue(jsonArrayRequest);
    }

    public void clearCaches() {
        new ClearCaches(context);
        if (requestQueue.getCache() != null) {
            requestQueue.getCache().clear();
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubItemsList() {
        return subItemsList;
    }

    public void setSubItemsList(String subItemsList) {
        this.subItemsList = subItemsList;
    }

    /**
     * Wraps each string in an OnlineItems, keeping the order of mList.
     */
    static ArrayList<OnlineItems> gendata(ArrayList<String> mList) {
        ArrayList<OnlineItems> onlineLogosItems = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            onlineLogosItems.add(new OnlineItems(mList.get(i)));
        }
        return onlineLogosItems;
    }

    public void loadAdapter(ArrayList<String> arrayList) {
        adapter = new OnlineLogosAdapter(gendata(arrayList), context);
        adapter.notifyDataSetChanged();
        // Three columns: 7 items fill two full rows and put one item in a third.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
    }

    public void checkNetworkErrors() {
        progressLay.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ntwrkerre));
        // setOnClickListener replaces any earlier listener, so repeated errors leave only one
        // retry action on the button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClearCaches(context);
                linearLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                refresh();
            }
        });
    }

    public void internalError() {
        progressLay.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.errer));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClearCaches(context);
                linearLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                refresh();
            }
        });

    }

    public ArrayList<String> getmList() {
        return mList;
    }

    public void setmList(ArrayList<String> mList) {
        this.mList = mList;
    }
}
