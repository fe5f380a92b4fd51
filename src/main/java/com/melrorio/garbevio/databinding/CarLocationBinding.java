/*
 * Abstract binding base for a ride detail layout. It holds title and status labels, trip and
 * vehicle text fields, an action button, a RecyclerView and two map views, a Google Maps MapView
 * and a Huawei HMS MapView. Subclasses bind a RideDetailViewModel through setViewModel and keep it
 * in mViewModel. The constructor stores twenty of its view arguments as public fields; firstImage
 * and secondImage are passed but not kept.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.ridedetail.RideDetailViewModel;

public abstract class CarLocationBinding extends ViewDataBinding {
    public final Button buttonAction;
    /**
     * Fully qualified because the plain name MapView already refers to the imported Google Maps
     * class.
     */
    public final com.huawei.hms.maps.MapView huaweiMapView;
    public final LabelView labelDetail;
    public final LabelView labelSpeed;
    public final LabelView labelStatus;
    public final LabelView labelSubtitle;
    public final LabelView labelTitle;
    public final MapView mapView;
    public final RecyclerView recyclerItems;
    public final TextView textDate;
    public final TextView textDistance;
    public final TextView textFooter;
    public final TextView textFuel;
    public final TextView textModel;
    public final TextView textOdometer;
    public final TextView textPlate;
    public final TextView textPower;
    public final TextView textRange;
    public final TextView textTemp;
    public final TextView textTime;
    protected RideDetailViewModel mViewModel;

    /**
     * Each view argument is assigned to the field of the same name; the two ImageView arguments
     * have no field.
     */
    protected CarLocationBinding(Object bindingComponent, View root, int localFieldCount, LabelView labelTitle, LabelView labelSubtitle, LabelView labelDetail, TextView textDate, TextView textTime, Button buttonAction, TextView textDistance, ImageView firstImage, ImageView secondImage, RecyclerView recyclerItems, MapView mapView, com.huawei.hms.maps.MapView huaweiMapView, LabelView labelSpeed, TextView textFuel, TextView textTemp, TextView textPower, TextView textRange, TextView textOdometer, TextView textPlate, TextView textModel, LabelView labelStatus, TextView textFooter) {
        super(bindingComponent, root, localFieldCount);
        this.labelTitle = labelTitle;
        this.labelSubtitle = labelSubtitle;
        this.labelDetail = labelDetail;
        this.textDate = textDate;
        this.textTime = textTime;
        this.buttonAction = buttonAction;
        this.textDistance = textDistance;
        this.recyclerItems = recyclerItems;
        this.mapView = mapView;
        this.huaweiMapView = huaweiMapView;
        this.labelSpeed = labelSpeed;
        this.textFuel = textFuel;
        this.textTemp = textTemp;
        this.textPower = textPower;
        this.textRange = textRange;
        this.textOdometer = textOdometer;
        this.textPlate = textPlate;
        this.textModel = textModel;
        this.labelStatus = labelStatus;
        this.textFooter = textFooter;
    }

    public abstract void setViewModel(RideDetailViewModel rideDetailViewModel);
}
