/*
 * Supplies a ViewPager with one ImageView page per URL. Each page is inflated from page_wallpaper
 * and handed to Glide, which fills it asynchronously. The pager creates and drops pages as the
 * user swipes. The page view itself is the key object returned for each position, so
 * isViewFromObject only needs an identity check and destroyItem can remove that view directly.
 */
package com.fennovia.bricks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The pager's pages: one full-size image per URL. */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private final Context context;
    /**
     * Held as passed, so getCount reflects the list's current size.
     */
    private final ArrayList<String> imgList;

    public PagerAdapter(Context context, ArrayList<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added explicitly below; with true,
        // inflate would return the container and the cast would fail. The layout's root must be an
        // ImageView.
        ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.page_wallpaper, container, false);
        Glide.with(context).load(imgList.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view is all the cleanup needed, since the object the pager passes back is
        // the page view itself.
        container.removeView((View) object);
    }
}
