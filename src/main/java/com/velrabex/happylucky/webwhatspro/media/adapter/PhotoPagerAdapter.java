/*
 * Supplies zoomable photo pages to a ViewPager, one page per media item. Each page is a PhotoView
 * created on demand, which Glide loads from the item's path at the fixed width and height given to
 * the constructor. The view is added to the pager and later removed when the page is destroyed.
 */
package com.velrabex.happylucky.webwhatspro.media.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.velrabex.happylucky.webwhatspro.media.item.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<MediaItem> items;
    int height;
    int width;
    public PhotoPagerAdapter(Context c, List<MediaItem> items,int height, int width){
        context = c;
        // The list passed in must be an ArrayList, because it is cast here and any other List type
        // throws ClassCastException.
        this.items= (ArrayList<MediaItem>) items;
        this.height=height;
        this.width=width;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the view itself as the page key, so comparing identity matches
        // each page to its view.
        return view == ((ImageView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView imageView=new PhotoView(container.getContext());

        Glide.with(context).load(items.get(position).getPath()).apply(new RequestOptions().override(width,height)).into(imageView);

        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }
}
