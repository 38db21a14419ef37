/*
 * Lists four corner positions, each a combination of top or bottom with left or right.
 */
package com.lanbelor.ads.ad.options;

public enum FloatAdOptions$Gravity {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
