/*
 * Abstract holder for the immobilization screen's views and its two view-model slots. The
 * constructor takes a header view, layouts, switches, progress bars and text views in a fixed
 * order and keeps some of them in public final fields that callers read directly. A concrete
 * subclass implements both setters, one filling headerViewModel with a VehicleInfoViewModel and
 * the other filling immobilizationViewModel. Because each model has its own slot, the two can be
 * set at different times.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.main.detail.mycar.ImmobilizationViewModel;

public abstract class ImmobilizationBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final CarInfoHeader carInfoHeader;
    /**
     * lockSwitch and lockSwitchTwo come from two separate constructor arguments, so they refer to
     * distinct RestrictedSwitch views.
     */
    @NonNull
    public final RestrictedSwitch lockSwitch;
    @NonNull
    public final android.widget.RelativeLayout summaryPanel;
    @NonNull
    public final android.widget.TextView topLabel;
    @NonNull
    public final android.widget.TextView middleLabel;
    @NonNull
    public final android.widget.TextView bottomLabel;
    /**
     * The fields that follow fall into lock, unlock and alarm groups by prefix; each group has a
     * progress bar plus status and detail texts, lock and unlock each add a switch, and the alarm
     * group adds one more text view, alarmLabel.
     */
    @NonNull
    public final android.widget.RelativeLayout lockPanel;
    @NonNull
    public final android.widget.ProgressBar lockProgress;
    @NonNull
    public final RestrictedSwitch lockSwitchTwo;
    @NonNull
    public final android.widget.TextView lockStatusText;
    @NonNull
    public final android.widget.TextView lockDetailText;
    @NonNull
    public final android.widget.ProgressBar unlockProgress;
    @NonNull
    public final RestrictedSwitch unlockSwitch;
    @NonNull
    public final android.widget.TextView unlockStatusText;
    @NonNull
    public final android.widget.TextView unlockDetailText;
    @NonNull
    public final android.widget.ProgressBar alarmProgress;
    @NonNull
    public final android.widget.TextView alarmStatusText;
    @NonNull
    public final android.widget.TextView alarmDetailText;
    @NonNull
    public final android.widget.TextView alarmLabel;
    @NonNull
    public final android.widget.TextView footerText;

    // bindings
    protected VehicleInfoViewModel headerViewModel;
    /**
     * Both slots are null until the matching setter runs, and each setter is declared to accept
     * null.
     */
    protected ImmobilizationViewModel immobilizationViewModel;

    protected ImmobilizationBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull CarInfoHeader carInfoHeader
        , @NonNull android.widget.LinearLayout content
        , @NonNull RestrictedSwitch lockSwitch
        , @NonNull android.widget.RelativeLayout summaryPanel
        , @NonNull android.widget.TextView summaryStepText
        , @NonNull android.widget.TextView summaryMessageText
        , @NonNull android.widget.TextView summaryTitleText
        , @NonNull android.widget.RelativeLayout lockPanel
        , @NonNull android.widget.ProgressBar lockProgress
        , @NonNull RestrictedSwitch lockSwitch2
        , @NonNull android.widget.RelativeLayout unlockPanel
        , @NonNull android.widget.TextView lockStatusText
        , @NonNull android.widget.TextView lockLabel
        , @NonNull android.widget.ProgressBar unlockProgress
        , @NonNull RestrictedSwitch unlockSwitch
        , @NonNull android.widget.RelativeLayout alarmPanel
        , @NonNull android.widget.TextView unlockStatusText
        , @NonNull android.widget.TextView unlockLabel
        , @NonNull android.widget.ProgressBar alarmProgress
        , @NonNull android.widget.TextView alarmStatusText
        , @NonNull android.widget.TextView alarmLabel
        , @NonNull android.widget.TextView alarmSwitch
        , @NonNull android.widget.TextView alarmMessageText
        ) {
        super(bindingComponent, root, localFieldCount);
        // Arguments map to fields by position, and several names differ: summaryStepText,
        // summaryMessageText and summaryTitleText become topLabel, middleLabel and bottomLabel;
        // lockSwitch2 becomes lockSwitchTwo; lockLabel, unlockLabel and alarmLabel become the
        // three detail texts; alarmSwitch becomes alarmLabel and alarmMessageText becomes
        // footerText.
        this.carInfoHeader = carInfoHeader;
        this.lockSwitch = lockSwitch;
        this.summaryPanel = summaryPanel;
        this.topLabel = summaryStepText;
        this.middleLabel = summaryMessageText;
        this.bottomLabel = summaryTitleText;
        this.lockPanel = lockPanel;
        this.lockProgress = lockProgress;
        this.lockSwitchTwo = lockSwitch2;
        this.lockStatusText = lockStatusText;
        this.lockDetailText = lockLabel;
        this.unlockProgress = unlockProgress;
        this.unlockSwitch = unlockSwitch;
        this.unlockStatusText = unlockStatusText;
        this.unlockDetailText = unlockLabel;
        this.alarmProgress = alarmProgress;
        this.alarmStatusText = alarmStatusText;
        this.alarmDetailText = alarmLabel;
        this.alarmLabel = alarmSwitch;
        this.footerText = alarmMessageText;
    }
    /**
     * Each abstract setter fills exactly one slot, so a subclass can replace the header model and
     * the immobilization model independently.
     */
    public abstract void setHeaderViewModel(@Nullable VehicleInfoViewModel HeaderViewModel);
    public abstract void setImmobilizationViewModel(@Nullable ImmobilizationViewModel ImmobilizationViewModel);

}
