/*
 * Builds a compound label from styled attributes. The constructor reads sizes, texts, colors,
 * gauge settings and a layout type into fields, then inflateAndBind inflates one of several
 * layouts, finds its text views and, for gauge layouts, the Gauge. Gauge setters and setIconColor
 * store their value but push it only once the target view exists. So the constructor's calls only
 * record values, and inflateAndBind replays them after binding, while later calls update the bound
 * views directly. Fonts, sizes, colors and initial texts are applied only outside edit mode;
 * marquee scrolling is set up in every case.
 */
package com.melrorio.garbevio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.StyleableIds;
import com.melrorio.garbevio.common.util.FontManager;

/**
 * A class for a customizable label.
 */
public class LabelView extends ConstraintLayout {

  private Gauge gauge;
  private TextView valueView;
  private TextView unitsView;
  private TextView textView;
  private TextView iconView;
  private TextView secondaryValueView;
  private TextView secondaryUnitsView;

  private int textSize;
  private int valueTextSize;
  private int iconTextSize;
  private int secondaryValueTextSize;
  private int secondaryUnitsTextSize;
  private int iconColor;

  private String layoutType;
  private String unitsText;
  private String valueText;
  private String text;
  private String iconText;
  private String secondaryValueText;
  private String secondaryUnitsText;
  private BitmapDrawable backgroundBitmap;
  private BitmapDrawable foregroundBitmap;
  private int gaugeForegroundTint;
  private Float gaugeIndicatorValue;
  private Float gaugeStartValue;
  private Float gaugeEndValue;
  private int labelContainerPaddingTop;
  private int gaugeSize;
  private String gaugeStartValueText;
  private String gaugeEndValueText;
  private String gaugeDescriptionText;
  private String gaugeValueText;

  public LabelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray styledAttributes =
        context.obtainStyledAttributes(attrs, StyleableIds.styleAttrs, 0, 0);
    // Sizes come back in pixels and the defaults are raw pixel counts, not scaled units, so a
    // missing text size gives 10 px.
    textSize = styledAttributes.getDimensionPixelSize(18, 10);
    valueTextSize = styledAttributes.getDimensionPixelSize(13, 20);
    // Falls back to the value text size resolved just above, so the icon matches the value text
    // unless set on its own.
    iconTextSize =
        styledAttributes.getDimensionPixelSize(12, valueTextSize);
    secondaryValueTextSize =
        styledAttributes.getDimensionPixelSize(17, 14);
    secondaryUnitsTextSize =
        styledAttributes.getDimensionPixelSize(15, 10);
    gaugeSize = styledAttributes.getDimensionPixelSize(24, 120);
    labelContainerPaddingTop =
        styledAttributes.getDimensionPixelSize(23,
            100);
    // Without the attribute the type is "linear", which matches no case in inflateAndBind and so
    // selects the default view_label layout.
    if (styledAttributes.hasValue(20)) {
      layoutType = styledAttributes.getString(20);
    } else {
      layoutType = "linear";
    }

    valueText = styledAttributes.getString(22);
    iconText = styledAttributes.getString(11);
    text = styledAttributes.getString(19);
    unitsText = styledAttributes.getString(21);
    secondaryValueText = styledAttributes.getString(16);
    secondaryUnitsText = styledAttributes.getString(14);

    setIconColor(styledAttributes.getColor(10, Color.WHITE));

    // The gauge setters below run while gauge is still null, so they only record values until
    // inflateAndBind binds the gauge and replays them.
    setGaugeValueText(styledAttributes.getString(9));
    setGaugeStartValueText(styledAttributes.getString(8));
    setGaugeDescriptionText(
        styledAttributes.getString(1));
    setGaugeEndValueText(styledAttributes.getString(3));
    setGaugeStartValue(styledAttributes.getFloat(7, 0.0f));
    setGaugeEndValue(styledAttributes.getFloat(2, 100.0f));
    setGaugeIndicatorValue(styledAttributes.getFloat(6,
        0.0f));
    setGaugeForegroundTint(styledAttributes.getColor(5,
        Color.WHITE));
    // Gauge layouts call getBitmap on both drawables, so those layouts need both attributes set to
    // bitmap drawables.
    backgroundBitmap = (BitmapDrawable) styledAttributes.getDrawable(0);
    foregroundBitmap = (BitmapDrawable) styledAttributes.getDrawable(4);

    // Recycled before inflation because every value needed later has already been copied into
    // fields.
    styledAttributes.recycle();
    inflateAndBind();
  }

  public String getGaugeDescriptionText() {
    return gaugeDescriptionText;
  }

  public void setGaugeDescriptionText(String gaugeDescriptionText) {
    this.gaugeDescriptionText = gaugeDescriptionText;
    // A null description is stored but not forwarded, so the gauge keeps its current text.
    if (gauge != null && gaugeDescriptionText != null) {
      gauge.setDescriptionText(gaugeDescriptionText);
    }
  }

  public Float getGaugeEndValue() {
    return gaugeEndValue;
  }

  public void setGaugeEndValue(Float gaugeEndValue) {
    this.gaugeEndValue = gaugeEndValue;
    if (gauge != null && gaugeEndValue != null) {
      gauge.setIndicatorEndValue(gaugeEndValue);
    }
  }

  public void setGaugeEndValueText(String gaugeEndValueText) {
    this.gaugeEndValueText = gaugeEndValueText;
    // Unlike the numeric setters, the text setters forward null as well, so the gauge receives
    // null as its text.
    if (gauge != null) {
      gauge.setEndValueText(gaugeEndValueText);
    }
  }

  public void setGaugeForegroundTint(int i) {
    gaugeForegroundTint = i;
    // White acts as the unset value here: a white tint is stored but never pushed, so the gauge
    // keeps the tint it already has.
    if (gauge != null && i != Color.WHITE) {
      gauge.setForegroundTint(i);
    }
  }

  public Float getGaugeIndicatorValue() {
    return gaugeIndicatorValue;
  }

  /**
   * The Integer, Long and Double overloads convert to Float and keep null as null before
   * delegating; for example, 42L becomes 42.0f.
   */
  public void setGaugeIndicatorValue(Integer gaugeIndicatorValue) {
    setGaugeIndicatorValue(gaugeIndicatorValue != null ? gaugeIndicatorValue.floatValue() :
        null);
  }

  public void setGaugeIndicatorValue(Long gaugeIndicatorValue) {
    setGaugeIndicatorValue(gaugeIndicatorValue != null ? gaugeIndicatorValue.floatValue() :
        null);
  }

  public void setGaugeIndicatorValue(Double gaugeIndicatorValue) {
    setGaugeIndicatorValue(gaugeIndicatorValue != null ? gaugeIndicatorValue.floatValue() :
        null);
  }

  public void setGaugeIndicatorValue(Float gaugeIndicatorValue) {
    this.gaugeIndicatorValue = gaugeIndicatorValue;
    // A null value clears the stored field but leaves the gauge showing its last indicator value.
    if (gauge != null && gaugeIndicatorValue != null) {
      gauge.setIndicatorValue(gaugeIndicatorValue);
    }
  }

  public Float getGaugeStartValue() {
    return gaugeStartValue;
  }

  public void setGaugeStartValue(Float gaugeStartValue) {
    this.gaugeStartValue = gaugeStartValue;
    if (gauge != null && gaugeStartValue != null) {
      gauge.setIndicatorStartValue(gaugeStartValue);
    }
  }

  public void setGaugeStartValueText(String gaugeStartValueText) {
    this.gaugeStartValueText = gaugeStartValueText;
    if (gauge != null) {
      gauge.setStartValueText(gaugeStartValueText);
    }
  }

  public void setGaugeValueText(String gaugeValueText) {
    this.gaugeValueText = gaugeValueText;
    if (gauge != null) {
      gauge.setValueText(gaugeValueText);
    }
  }

  /**
   * These getters read the bound views, so they work only after inflation and, for the secondary
   * ones, only with layouts that contain those views.
   */
  public String getIcon() {
    return iconView.getText().toString();
  }

  public String getSecondaryUnits() {
    return secondaryUnitsView.getText().toString();
  }

  public String getSecondaryValue() {
    return secondaryValueView.getText().toString();
  }

  public String getText() {
    return textView.getText().toString();
  }

  public String getUnits() {
    return unitsView.getText().toString();
  }

  public String getValue() {
    return valueView.getText().toString();
  }

  public void setIconColor(int iconColor) {
    this.iconColor = iconColor;
    // the constructor stores the color before the icon view exists
    if (iconView != null && iconColor != Color.WHITE) {
      iconView.setTextColor(iconColor);
    }
  }

  /**
   * These setters take pixels and change the view only; they leave the stored size fields
   * untouched.
   */
  public void setIconTextSize(int iconTextSize) {
    this.iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
  }

  public void setLabelIcon(String text) {
    iconView.setText(text);
  }

  public void setLabelSecondaryUnits(String text) {
    secondaryUnitsView.setText(text);
  }

  public void setLabelSecondaryValue(String text) {
    secondaryValueView.setText(text);
  }

  public void setLabelText(String text) {
    textView.setText(text);
  }

  public void setLabelUnits(String text) {
    unitsView.setText(text);
  }

  public void setLabelValue(String text) {
    valueView.setText(text);
  }

  public void setSecondaryUnitsTextSize(int secondaryUnitsTextSize) {
    this.secondaryUnitsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryUnitsTextSize);
  }

  public void setSecondaryValueTextSize(int secondaryValueTextSize) {
    this.secondaryValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryValueTextSize);
  }

  public void setTextTextSize(int textSize) {
    this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  public void setUnitsTextSize(int unitsTextSize) {
    this.unitsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitsTextSize);
  }

  /**
   * Also forwards the size to the gauge when a gauge layout is in use.
   */
  public void setValueTextSize(int valueTextSize) {
    this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
    if (gauge != null) {
      gauge.setValueTextSize(valueTextSize);
    }
  }

  /**
   * Marquee text scrolls only while the view is selected, hence setSelected(true); the scroll
   * repeats twice and then stops.
   */
  private void setMarquee(TextView textView) {
    textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    textView.setSingleLine(true);
    textView.setMarqueeRepeatLimit(2);
    textView.setSelected(true);
  }

  private void inflateAndBind() {
    // Non-gauge layouts take the icon from label_icon, while gauge layouts use R.id.icon instead.
    int rootId = R.id.label_icon;
    boolean useGauge = false;
    boolean resizeIcon = false;
    // Gauge layouts set useGauge, which binds the gauge and switches the icon id; gauge and plain
    // vertical layouts also set resizeIcon.
    switch (layoutType) {
      case "gauge_vertical":
        inflate(getContext(), R.layout.view_label_gauge_vertical, this);
        useGauge = true;
        resizeIcon = true;
        break;
      case "vertical":
        inflate(getContext(), R.layout.view_label_vertical, this);
        resizeIcon = true;
        break;
      case "square_vertical":
        inflate(getContext(), R.layout.view_label_square_vertical, this);
        break;
      case "valued_gauge_vertical":
        resizeIcon = true;
        useGauge = true;
        inflate(getContext(), R.layout.view_label_valued_gauge_vertical, this);
        break;
      case "square":
        inflate(getContext(), R.layout.view_label_square, this);
        break;
      case "vertical_no_icon":
        inflate(getContext(), R.layout.view_label_vertical_no_icon, this);
        break;
      default:
        inflate(getContext(), R.layout.view_label, this);
    }
    unitsView = findViewById(R.id.label_units);
    textView = findViewById(R.id.label_text);
    iconView = findViewById(useGauge ? R.id.icon : rootId);
    valueView = findViewById(R.id.label_value);
    secondaryValueView = findViewById(R.id.label_secondary_value);
    secondaryUnitsView = findViewById(R.id.label_secondary_units);

    // Replays every stored gauge value now that the gauge exists, including the icon color for the
    // newly found icon view.
    if (useGauge) {
      gauge = findViewById(R.id.gauge);
      gauge.setBmpBackground(backgroundBitmap.getBitmap());
      gauge.setBmpForeground(foregroundBitmap.getBitmap());
      setIconColor(iconColor);
      setGaugeStartValue(gaugeStartValue);
      setGaugeEndValue(gaugeEndValue);
      setGaugeIndicatorValue(gaugeIndicatorValue);
      setGaugeDescriptionText(gaugeDescriptionText);
      setGaugeForegroundTint(gaugeForegroundTint);
      setGaugeStartValueText(gaugeStartValueText);
      setGaugeEndValueText(gaugeEndValueText);
      setGaugeValueText(gaugeValueText);
    }

    // Edit mode skips fonts, sizes, colors and initial texts, leaving the inflated layout's own
    // values.
    if (!isInEditMode()) {
      valueView.setTypeface(FontManager.getInstance().getTypeface("light"));
      textView.setTypeface(FontManager.getInstance().getTypeface("regular"));
      iconView.setTypeface(FontManager.getInstance().getTypeface("icons"));
      unitsView.setTypeface(FontManager.getInstance().getTypeface("regular"));

      iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
      valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      // Units share the main text size; there is no separate units size attribute.
      unitsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

      // Grey is the default icon color; a non-white icon color from setIconColor replaces it.
      iconView.setTextColor(getResources().getColor(R.color.greyDark));
      setIconColor(iconColor);
      valueView.setTextColor(getResources().getColor(R.color.black_90));
      textView.setTextColor(getResources().getColor(R.color.greyDark));
      unitsView.setTextColor(getResources().getColor(R.color.black_60));

      // Targets the gauge in gauge layouts and label_icon otherwise, making it a gaugeSize square
      // (120 px by default) and setting the container's top padding (100 px by default).
      if (resizeIcon) {
        View imageView = findViewById(useGauge ? R.id.gauge : R.id.label_icon);
        View labelContainer = findViewById(R.id.label_container);
        imageView.getLayoutParams().width = gaugeSize;
        imageView.getLayoutParams().height = gaugeSize;
        labelContainer.setPadding(labelContainer.getPaddingLeft(), labelContainerPaddingTop,
            labelContainer.getPaddingRight(), labelContainer.getPaddingBottom());
      }
      iconView.setText(iconText);
      valueView.setText(valueText);
      unitsView.setText(unitsText);
      textView.setText(text);

      // Only some layouts contain the secondary views, so each one is styled only when found.
      if (secondaryValueView != null) {
        secondaryValueView.setTextColor(getResources().getColor(R.color.black_90));
        secondaryValueView.setTypeface(FontManager.getInstance().getTypeface("regular"));
        secondaryValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryValueTextSize);
        secondaryValueView.setText(secondaryValueText);
      }
      if (secondaryUnitsView != null) {
        secondaryUnitsView.setTextColor(getResources().getColor(R.color.black_90));
        secondaryUnitsView.setTypeface(FontManager.getInstance().getTypeface("light"));
        secondaryUnitsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondaryUnitsTextSize);
        secondaryUnitsView.setText(secondaryUnitsText);
      }
    }
    // Marquee setup runs in edit mode too.
    setMarquee(valueView);
    setMarquee(unitsView);
    setMarquee(textView);
    if (secondaryValueView != null) {
      setMarquee(secondaryValueView);
    }
    if (secondaryUnitsView != null) {
      setMarquee(secondaryUnitsView);
    }
  }
}
