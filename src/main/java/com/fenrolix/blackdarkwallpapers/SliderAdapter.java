/*
 * ViewPager calls getCount for the page total, instantiateItem to build and attach a page, and
 * destroyItem to detach a page once it leaves the range the pager keeps. The page's own ImageView
 * is the key object handed back to the pager, so isViewFromObject compares by identity.
 */
package com.fenrolix.blackdarkwallpapers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fenrolix.blackdarkwallpapers.LoadOnlineLogos.OnlineItems;

import java.util.ArrayList;

/**
 * Pages of WallpaperSliding: one full-screen image per item, loaded with Glide.
 */
public class SliderAdapter extends PagerAdapter {
    Context context;
    ArrayList<OnlineItems> mList;

    public SliderAdapter(Context context, ArrayList<OnlineItems> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads asynchronously, so the page is attached at once and the image appears in it
        // later.
        Glide.with(context)
                .load(mList.get(position).getImage())
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
