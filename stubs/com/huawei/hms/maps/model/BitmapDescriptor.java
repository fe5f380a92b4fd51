package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for com.huawei.hms.maps.model.BitmapDescriptor (HMS Map Kit, not served here): the image
 * of a marker.
 */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
