/*
 * Lists full-width images, taken from a list of drawable ids or a list of bitmaps depending on the
 * constructor. Rows are bare ImageViews built in code with no layout to inflate. onBindViewHolder
 * and getItemCount both choose the source by whether imageIds is null, so exactly one of the two
 * lists must be given, and it must not be null.
 */
package com.raltenex.project.takshashila.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One image per item, from drawable ids or from bitmaps.
 */
public class ImageDisplayRecyclerAdapter extends RecyclerView.Adapter<ImageDisplayRecyclerAdapter.ImageHolder> {
    /**
     * Set only by the first constructor. Whether it is null decides between drawable mode and
     * bitmap mode.
     */
    private ArrayList<Integer> imageIds;
    /**
     * Set only by the second constructor, and read only while imageIds is null.
     */
    private ArrayList<Bitmap> bitmaps;
    private final Context context;

    public ImageDisplayRecyclerAdapter(ArrayList<Integer> imageIds, Context context) {
        this.imageIds = imageIds;
        this.context = context;
    }

    /**
     * type only sets this form apart from the one above, whose erasure is the same.
     */
    public ImageDisplayRecyclerAdapter(ArrayList<Bitmap> bitmaps, Context context, int type) {
        this.bitmaps = bitmaps;
        this.context = context;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Adjusted bounds with a WRAP_CONTENT height let each full-width row keep the image's
        // aspect ratio.
        image.setAdjustViewBounds(true);
        image.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // The drawable list wins whenever it is present. Otherwise the bitmap at the same position
        // is shown.
        if (imageIds != null)
            holder.image.setImageResource(imageIds.get(position));
        else
            holder.image.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return imageIds != null ? imageIds.size() : bitmaps.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
