/*
 * Each page is a new PhotoView made on demand. Glide fills it from the item's content, and it is
 * added to the container at full size. The view itself is the key object, so destroyItem removes
 * it directly and isViewFromObject compares by identity.
 */
package com.velrabex.happylucky.webwhatspro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.velrabex.happylucky.webwhatspro.model.StatusInfo;

import java.util.List;

/**
 * Zoomable pages of the status images, one per item of the list.
 */
public class StatusPagerAdapter extends PagerAdapter {
    private final Activity activity;
    /**
     * The list is read on every getCount call. If it changes, the adapter needs
     * notifyDataSetChanged.
     */
    private final List<StatusInfo> items;

    public StatusPagerAdapter(Activity activity, List<StatusInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView page = new PhotoView(activity);
        // Glide loads asynchronously and is tied to the activity's lifecycle, so the page can
        // appear before its image.
        Glide.with(activity).load(items.get(position).getContent()).into(page);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object here is the PhotoView returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
