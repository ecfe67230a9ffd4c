/*
 * Reuses ProShowAdapter's centre-cropped image pages unchanged; only the constructor's argument
 * order differs.
 */
package com.raltenex.project.takshashila.Adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * The home page's slider: one page per drawable id.
 */
public class SlidePagerAdapter extends ProShowAdapter {

    public SlidePagerAdapter(Context context, ArrayList<Integer> imageIds) {
        super(imageIds, context);
    }
}
