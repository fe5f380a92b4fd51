/*
 * Shows period navigation labels bound to an injected TimePeriodViewModel. Outside edit mode, the
 * constructor injects the presenter from the hosting activity's component, inflates the layout
 * through data binding and hands the presenter to it. It then reads two text sizes and applies
 * them to the labels. The date accessors read or replace the presenter's selected date and the
 * listener setters pass listeners to the presenter, so all of them need the presenter, which is
 * only injected outside edit mode.
 */
package com.melrorio.garbevio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.StyleableIds;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.PresenterBinding;

import javax.inject.Inject;

/**
 * A class for the time period navigator buttons and text.
 */
public class TimePeriodNavigator extends RelativeLayout {

  PresenterBinding binding;
  @Inject TimePeriodViewModel presenter;
  private TextView monthLabel;
  private TextView yearLabel;
  private TextView subtitleLabel;
  private final float monthTextSize;
  private final float smallTextSize;

  public TimePeriodNavigator(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      ((BaseActivity) context).getActivityComponent().inject(this);
      LayoutInflater inflater = LayoutInflater.from(context);
      binding = DataBindingUtil.inflate(inflater, R.layout.time_period_navigator, this, true);
      binding.setPresenter(presenter);
    }

    TypedArray styledAttributes =
        context.obtainStyledAttributes(attrs, StyleableIds.layoutAttrs, 0, 0);
    // getDimension returns pixels and the defaults are raw pixels, so an absent attribute gives 20
    // px, not 20 sp.
    monthTextSize = styledAttributes.getDimension(0,
        20);
    smallTextSize = styledAttributes.getDimension(6,
        14);
    styledAttributes.recycle();
    // Runs after the sizes are read because initViews applies them.
    initViews();
  }

  /**
   * Finds the labels and applies the text sizes read from the styled attributes.
   */
  private void initViews() {
    monthLabel = findViewById(R.id.label_month);
    yearLabel = findViewById(R.id.label_year);
    subtitleLabel = findViewById(R.id.label_subtitle);

    // In edit mode nothing was inflated here, so the labels may be missing and sizing is skipped.
    if (!isInEditMode()) {
      monthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthTextSize);
      yearLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
      subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
    }
  }

  public int getStartDay() {
    // Each getter reads one field of the presenter's selected date, fetched anew on every call.
    return presenter.getSelectedDate().getDayOfMonth();
  }

  public int getStartMonth() {
    return presenter.getSelectedDate().getMonthOfYear();
  }

  public int getStartWeek() {
    return presenter.getSelectedDate().getWeekOfWeekyear();
  }

  public int getStartYear() {
    return presenter.getSelectedDate().getYear();
  }

  public String getSubtitleText() {
    return subtitleLabel.getText().toString();
  }

  public void setOnTimePeriodButtonClickedListener(OnTimePeriodButtonClickedListener listener) {
    presenter.setNavigationListener(listener);
  }

  public void setOnTimePeriodChangedListener(OnTimePeriodChangedListener listener) {
    presenter.setPeriodListener(listener);
  }

  /**
   * Each setter changes one field of the current period and stores the result back through
   * setSelectedDate.
   */
  public void setStartDay(int startDay) {
    presenter.setSelectedDate(presenter.getSelectedDate().withDayOfMonth(startDay));
  }

  public void setStartMonth(int startMonth) {
    presenter.setSelectedDate(presenter.getSelectedDate().withMonthOfYear(startMonth));
  }

  public void setStartWeek(int startWeek) {
    presenter.setSelectedDate(presenter.getSelectedDate().withWeekOfWeekyear(startWeek));
  }

  public void setStartYear(int startYear) {
    presenter.setSelectedDate(presenter.getSelectedDate().withYear(startYear));
  }

  /**
   * Sets the subtitle string.
   * @param title the new title
   */
  public void setSubtitleText(String title) {
    subtitleLabel.setText(title);
    // A null or empty title hides the subtitle with GONE, so it takes no space; any other title
    // makes it visible.
    subtitleLabel.setVisibility(title != null && !title.isEmpty() ? View.VISIBLE : View.GONE);
  }

  public interface OnTimePeriodButtonClickedListener {
    void onClicked(boolean forward);
  }

  public interface OnTimePeriodChangedListener {
    void onChanged(int year, int month, int week, int day);
  }
}
