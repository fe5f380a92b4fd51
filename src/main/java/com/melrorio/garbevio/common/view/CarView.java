/*
 * Renders the state of a car: overlay images for open doors and trunk, lights, warning, running
 * engine and lowered windows, plus a driver title, the car image transparency and an idle or ride
 * panel. Each setter stores one piece of state and calls updateViews(), which recomputes every
 * view from all the fields at once. The display therefore depends only on the latest values, not
 * on call order. Localized text comes from the injected presenter, which is also bound to the
 * inflated layout.
 */
package com.melrorio.garbevio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.LocalizationBindingBase;
import com.melrorio.garbevio.localization.LocalizedStrings;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBoolean;

public class CarView extends RelativeLayout  {

    /**
     * Filled by injection from the activity component in the constructor, then handed to the data
     * binding as its localization source and used for the driver title.
     */
    protected LocalizedStrings presenter;

    /**
     * State variables
     */
    private XMDoors doors;
    private XMLights lights;
    private XMBoolean warning;
    private XMBoolean engine;
    private XMWindows windows;
    private String driverName;
    private float carTransparency;
    private int rideState;

    /**
     * Views
     */
    private ImageView frontLeftImage;
    private ImageView frontRightImage;
    private ImageView rearLeftImage;
    private ImageView rearRightImage;
    private ImageView trunkImage;
    private ImageView lightsImage;
    private ImageView  lightsSideImage;
    private ImageView warningImage;
    private ImageView engineImage;
    private View windowsDownView;
    private View carImageContainer;
    private View carImageContainerSide;

    private TextView driverNameView;
    private View idleModeView;
    private View rideModeView;
    private Animation pulseAnimation;

    public CarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Outside the layout editor the context must be a BaseActivity; the editor preview
        // inflates the layout without injection or binding.
        if(!isInEditMode()) {
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.getActivityComponent().inject(this);

            LocalizationBindingBase localizationBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context), R.layout.car_view, this, true);

            localizationBinding.setLocalization(presenter);
        } else {
            inflate(context, R.layout.car_view, this);
        }

        // The lookups follow inflation in both branches, since these ids come from the inflated
        // car_view layout.
        frontLeftImage = (ImageView) findViewById(R.id.img_car_front_left);
        frontRightImage = (ImageView) findViewById(R.id.img_car_front_right);
        rearLeftImage = (ImageView) findViewById(R.id.img_car_rear_left);
        rearRightImage = (ImageView) findViewById(R.id.img_car_rear_right);
        trunkImage = (ImageView) findViewById(R.id.img_car_trunk);
        lightsImage = (ImageView) findViewById(R.id.img_car_lights);
        lightsSideImage = (ImageView) findViewById(R.id.img_car_lights_side);
        warningImage = (ImageView) findViewById(R.id.img_car_warning);
        engineImage = (ImageView) findViewById(R.id.img_car_engine);
        windowsDownView = findViewById(R.id.windows_down);
        driverNameView = (TextView) findViewById(R.id.driver_name);
        carImageContainer = findViewById(R.id.car_image_container);
        carImageContainerSide = findViewById(R.id.car_image_container_side);
        idleModeView = findViewById(R.id.idle_mode);
        rideModeView = findViewById(R.id.ride_mode);

        // Loaded once and reused for every warning pulse.
        pulseAnimation = AnimationUtils.loadAnimation(context, R.anim.pulse);
    }

    /**
     * On property changed update views according it
     */
    private void updateViews() {
        // Every setter ends here, so any setter called while warning is TRUE starts the pulse
        // again from its beginning.
        if (warning == XMBoolean.TRUE) {
            warningImage.startAnimation(pulseAnimation);
        } else {
            warningImage.clearAnimation();
        }

        // A null doors object, or any value other than XMBoolean.TRUE, makes the overlay
        // INVISIBLE, which unlike GONE keeps its layout space.
        frontLeftImage.setVisibility(doors != null && doors.getFrontLeftOpen() == XMBoolean.TRUE ? View.VISIBLE : View.INVISIBLE);
        frontRightImage.setVisibility(doors != null && doors.getFrontRightOpen() == XMBoolean.TRUE ? View.VISIBLE : View.INVISIBLE);
        rearLeftImage.setVisibility(doors != null && doors.getRearLeftOpen() == XMBoolean.TRUE ? View.VISIBLE : View.INVISIBLE);
        rearRightImage.setVisibility(doors != null && doors.getRearRightOpen() == XMBoolean.TRUE ? View.VISIBLE : View.INVISIBLE);
        trunkImage.setVisibility(doors != null && doors.getTrunkOpen() == XMBoolean.TRUE ? View.VISIBLE : View.INVISIBLE);
        // The front and side light images use the same isAnyOn() check, so they always show or
        // hide together.
        lightsImage.setVisibility(lights != null && lights.isAnyOn() ? View.VISIBLE : View.INVISIBLE);
        lightsSideImage.setVisibility(lights != null && lights.isAnyOn() ? View.VISIBLE : View.INVISIBLE);
        warningImage.setVisibility(warning == XMBoolean.TRUE ? View.VISIBLE : View.INVISIBLE);
        engineImage.setVisibility(engine == XMBoolean.TRUE ? View.VISIBLE : View.INVISIBLE);
        windowsDownView.setVisibility(windows != null && windows.isAnyOpen() ? View.VISIBLE : View.INVISIBLE);
        // The presenter turns the stored name into the displayed title; the name is passed as it
        // is, including null before setDriverName() runs.
        driverNameView.setText(presenter.getDriverTitle(driverName));

        // Apply the car image transparency
        carImageContainer.setAlpha(carTransparency);
        carImageContainerSide.setAlpha(carTransparency);

        // Ride state 1 shows the ride view instead of the idle view
        idleModeView.setVisibility((rideState == 1) ? View.INVISIBLE : View.VISIBLE);
        rideModeView.setVisibility((rideState == 1) ? View.VISIBLE : View.INVISIBLE);
    }

    public float getCarTransparency() {
        return carTransparency;
    }

    public XMDoors getDoors() {
        return doors;
    }

    public String getDriverName() {
        return driverName;
    }

    public XMBoolean getEngine() {
        return engine;
    }

    public XMLights getLights() {
        return lights;
    }

    public int getRideState() {
        return rideState;
    }

    public XMBoolean getWarning() {
        return warning;
    }

    public XMWindows getWindows() {
        return windows;
    }

    /**
     * Each setter runs a full updateViews(), so setting several fields in a row refreshes every
     * view each time, and the last call decides the result.
     */
    public void setCarTransparency(float carTransparency) {
        this.carTransparency = carTransparency;
        updateViews();
    }

    public void setDoors(XMDoors doors) {
        this.doors = doors;
        updateViews();
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
        updateViews();
    }

    public void setEngine(XMBoolean engine) {
        this.engine = engine;
        updateViews();
    }

    public void setLights(XMLights lights) {
        this.lights = lights;
        updateViews();
    }

    public void setRideState(int rideState) {
        this.rideState = rideState;
        updateViews();
    }

    public void setWarning(XMBoolean warning) {
        this.warning = warning;
        updateViews();
    }

    public void setWindows(XMWindows windows) {
        this.windows = windows;
        updateViews();
    }
}
