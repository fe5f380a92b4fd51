package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for com.huawei.hms.maps.model.BitmapDescriptorFactory (HMS Map Kit, not served here).
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** Keeps a copy, so later changes to image do not change the marker. */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return new BitmapDescriptor(image.copy(image.getConfig(), false));
    }
}
