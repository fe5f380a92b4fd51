/*
 * Declares the abstract binding for the car detail screen, which pairs a vehicle info header with
 * an auto-lock row. The constructor stores five of the views it receives: the switch, two text
 * views, the progress bar and the header. It accepts the container and content layouts but does
 * not keep them. A subclass implements setHeaderModel and setDetailModel, which feed the header
 * and the row from separate models.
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
import com.melrorio.garbevio.main.detail.mycar.AutolockViewModel;

public abstract class MyCarDetailBinding extends ViewDataBinding {
  public final RestrictedSwitch restrictedSwitch;

  public final TextView localizedTextView;

  public final TextView secondaryTextView;

  public final ProgressBar progressBar;

  public final CarInfoHeader infoHeader;

  /**
   * Both model fields are assigned by the subclass setters, not here.
   */
  protected VehicleInfoViewModel mHeaderModel;

  protected AutolockViewModel mDetailModel;

  protected MyCarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RestrictedSwitch restrictedSwitch, RelativeLayout container, TextView localizedTextView,
      TextView secondaryTextView, ProgressBar progressBar, CarInfoHeader infoHeader,
      LinearLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.restrictedSwitch = restrictedSwitch;
    this.localizedTextView = localizedTextView;
    this.secondaryTextView = secondaryTextView;
    this.progressBar = progressBar;
    this.infoHeader = infoHeader;
  }

  public abstract void setHeaderModel(VehicleInfoViewModel headerModel);

  public abstract void setDetailModel(AutolockViewModel detailModel);
}
