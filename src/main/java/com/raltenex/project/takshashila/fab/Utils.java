/*
 * Color helpers. blendColors mixes two colors channel by channel.
 */
package com.raltenex.project.takshashila.fab;

import android.graphics.Color;

public class Utils {



    /**
     * Weights color1 by ratio and color2 by the rest, truncating each channel; e.g. red 200 and
     * 100 at ratio 0.8 give 160 + 20 = 180. Alpha is dropped, so the result is opaque.
     */
    public static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

}
