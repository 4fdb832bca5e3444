/*
 * Binds a shared list of online items to grid thumbnail cells. Each cell is inflated from
 * list_thumbnail_item, and Glide loads the cell's image from the item's getImage() value. The list
 * is kept in a static field so WallpaperSliding can build its pages from the same items.
 */
package com.fenrolix.blackdarkwallpapers.LoadOnlineLogos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrolix.blackdarkwallpapers.R;

import java.util.ArrayList;

public class OnlineLogosAdapter extends RecyclerView.Adapter<OnlineLogosHolder> {
    /**
     * Each new adapter replaces the list that WallpaperSliding reads.
     */
    public static ArrayList<OnlineItems> onlineItems;
    Context context;

    public OnlineLogosAdapter(ArrayList<OnlineItems> onlineItems, Context mcontext) {
        OnlineLogosAdapter.onlineItems = onlineItems;
        this.context=mcontext;
    }

    @Override
    public OnlineLogosHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_thumbnail_item,viewGroup,false);
        return new OnlineLogosHolder(view);
    }

    @Override
    public void onBindViewHolder(OnlineLogosHolder onlineLogosHolder, int i) {
        Glide.with(context)
                .load(onlineItems.get(i).getImage())
                .into(onlineLogosHolder.imageView);
    }


    @Override
    public int getItemCount() {
        return onlineItems.size();
    }
}
