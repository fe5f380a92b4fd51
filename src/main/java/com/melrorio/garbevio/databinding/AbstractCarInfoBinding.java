/*
 * Abstract base for a binding over a layout with a CarInfoHeader and a LinearLayout, holding two
 * models. A VehicleInfoViewModel and a MyCarViewModel are each supplied through their own abstract
 * setter, which concrete subclasses implement and which sit alongside the protected headerModel
 * and detailModel fields.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.main.detail.mycar.MyCarViewModel;

public abstract class AbstractCarInfoBinding extends ViewDataBinding {

    public final CarInfoHeader header;
    public final LinearLayout rootLayout;
    protected VehicleInfoViewModel headerModel;
    protected MyCarViewModel detailModel;

    protected AbstractCarInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, CarInfoHeader header, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        // The LinearLayout arrives as the container argument but is exposed to callers under the
        // name rootLayout.
        this.rootLayout = container;
    }

    public abstract void setCarInfo(VehicleInfoViewModel CarInfo);

    public abstract void setDetailModel(MyCarViewModel DetailModel);

}
