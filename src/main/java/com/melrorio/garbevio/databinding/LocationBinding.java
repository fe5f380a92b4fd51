/*
 * Abstract binding for a location layout driven by a LocationViewModel. It exposes an action
 * button, address, distance and time text views, a LinearLayout container and two map views, and
 * subclasses receive the model through setLocation.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.melrorio.garbevio.main.detail.location.LocationViewModel;

public abstract class LocationBinding extends ViewDataBinding {
  @NonNull
  public final Button button;
  @NonNull
  public final TextView addressView;
  @NonNull
  public final MapView mapView;
  /**
   * A Google Maps MapView and an HMS MapView are both kept as fields; nothing in this class
   * chooses between them.
   */
  @NonNull
  public final com.huawei.hms.maps.MapView huaweiMapView;
  @NonNull
  public final TextView distanceView;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView timeView;
  @Bindable
  protected LocationViewModel location;

  protected LocationBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , android.widget.Button button
        , android.widget.TextView addressView
        , android.widget.FrameLayout mapContainer
        , com.google.android.gms.maps.MapView mapView
        , com.huawei.hms.maps.MapView huaweiMapView
        , android.widget.TextView distanceView
        , android.widget.TextView timeView
        ) {
    // Fields are assigned after the ViewDataBinding base is initialised and stay fixed for the
    // binding's lifetime.
    super(_bindingComponent, _root, _localFieldCount);

    this.container = container;
    this.button = button;
    this.addressView = addressView;
    this.mapView = mapView;
    this.huaweiMapView = huaweiMapView;
    this.distanceView = distanceView;
    this.timeView = timeView;
  }

  public abstract void setLocation(@Nullable LocationViewModel location);
}
