/*
 * Pages a ViewPager through drawable images, one ImageView per id. instantiateItem builds the
 * view, adds it to the container and returns that same view as the page's key. This is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View to remove it.
 */
package com.raltenex.project.takshashila.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of images, one per drawable id.
 */
public class ProShowAdapter extends PagerAdapter {
    private final List<Integer> imageIds;
    private final Context context;

    public ProShowAdapter(List<Integer> imageIds, Context context) {
        this.imageIds = imageIds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // CENTER_CROP fills the whole page and cuts off whatever overflows on the longer side.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(imageIds.get(position));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
