/*
 * Implemented by MainPageActivity, which routes by menuName and ignores the bitmap.
 */
package com.raltenex.project.takshashila.ResideMenu;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told of a tap on a ResideMenuItem, with the item's title and its icon as a bitmap.
 */
public interface ClickListener {
    void onClick(View view, String menuName, Bitmap image);
}
