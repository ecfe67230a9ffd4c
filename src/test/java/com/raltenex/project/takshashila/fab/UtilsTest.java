/*
 * Checks Utils.blendColors: ratio 0.8 weights the first color, so red gives 255·0.8 + 0·0.2 = 204,
 * and the result is opaque.
 */
package com.raltenex.project.takshashila.fab;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void blendColorsMixesEachChannelByTheRatioAndDropsAlpha() {
        assertEquals(Color.rgb(204, 0, 0), Utils.blendColors(Color.RED, Color.TRANSPARENT, 0.8f));
    }
}
