/*
 * Picks the property that SpringyAnimator.setValue writes: scale Y or rotation Y.
 */
package com.raltenex.project.takshashila.springylib;

/**
 * The view property a SpringyAnimator drives.
 */
public enum SpringAnimationType {
    SCALEY,
    ROTATEY
}
