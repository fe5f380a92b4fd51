/*
 * Holds two map views for one layout, one from Google Maps and one from Huawei's map SDK, both set
 * once in the constructor.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

public abstract class MapLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MapView googleMap;
    @NonNull
    public final com.huawei.hms.maps.MapView huaweiMap;

    /**
     * A subclass passes both map views in, together with the observed-field count for
     * ViewDataBinding.
     */
    protected MapLayoutBinding(Object bindingComponent, View root, int localFieldCount
            , MapView googleMap, com.huawei.hms.maps.MapView huaweiMap) {
        super(bindingComponent, root, localFieldCount);
        this.googleMap = googleMap;
        this.huaweiMap = huaweiMap;
    }

}
