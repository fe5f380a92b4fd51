/*
 * Abstract base for a service mode binding that exposes the header, the RestrictedSwitch, two
 * TextViews and a ProgressBar as public final views. It also keeps a VehicleInfoViewModel and a
 * ServiceModeViewModel, which concrete subclasses receive through setCarInfo and setServiceMode.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.main.detail.mycar.ServiceModeViewModel;

public abstract class AbstractServiceModeBinding extends ViewDataBinding {

    public final CarInfoHeader header;
    public final RestrictedSwitch serviceSwitch;
    public final TextView statusText;
    public final TextView detailText;
    public final ProgressBar progressBar;
    /**
     * Both models are protected, so concrete subclasses can store them from their setters and read
     * them back when binding.
     */
    protected VehicleInfoViewModel carInfo;
    protected ServiceModeViewModel serviceModeViewModel;

    protected AbstractServiceModeBinding(Object _bindingComponent, View _root, int _localFieldCount, CarInfoHeader header, LinearLayout container, RestrictedSwitch serviceSwitch, RelativeLayout section, TextView statusText, TextView detailText, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.serviceSwitch = serviceSwitch;
        this.statusText = statusText;
        this.detailText = detailText;
        this.progressBar = progressBar;
    }

    public abstract void setCarInfo(VehicleInfoViewModel CarInfo);

    public abstract void setServiceMode(ServiceModeViewModel ServiceMode);

}
