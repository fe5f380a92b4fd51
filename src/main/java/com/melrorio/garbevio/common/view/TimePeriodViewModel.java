/*
 * Month-by-month period picker for data binding. The selected date and today are both floored to
 * the first instant of a month. The previous and next commands step the selection one month, and
 * every real change runs refresh, which recomputes the current flag and labels, raises property
 * notifications and informs the period listener. The next command is disabled while the selection
 * equals the starting month, so the commands cannot step past it.
 */
package com.melrorio.garbevio.common.view;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import java.util.Date;

import org.joda.time.DateTime;

public class TimePeriodViewModel extends BaseViewModel {
  private final ActionState previousCommand;
  private final ActionState nextCommand;
  private TimePeriodNavigator.OnTimePeriodChangedListener periodListener;
  private TimePeriodNavigator.OnTimePeriodButtonClickedListener navigationListener;
  private DateTime selectedDate;
  /**
   * Fixed at construction, so a long-lived instance keeps the month it was created in as its
   * limit.
   */
  private final DateTime today;

  private String nextLabel;
  private String previousLabel;
  private Boolean current;
  private String dayName;
  private String monthLabel;

  public TimePeriodViewModel(ActionHandler actionHandler, UserSettings userSettings) {
    super(userSettings, actionHandler);
    selectedDate = new DateTime().monthOfYear().roundFloorCopy();
    today = new DateTime().monthOfYear().roundFloorCopy();

    // The commands are created before setCurrent, which enables or disables nextCommand.
    previousCommand = new ActionState(() -> moveToPrevious());
    nextCommand = new ActionState(() -> moveToNext());
    setCurrent(Boolean.TRUE);

    // No listeners are set yet, so this first refresh only fills the labels and the current flag.
    refresh();
  }

  private void updateLabels() {
    setDateLabel(DateFormatter.formatMonthYear(new Date(selectedDate.getMillis())));
    setDayName(DateFormatter.formatMonthName(new Date(selectedDate.getMillis())).toLowerCase());
    setMonthLabel(DateFormatter.formatYear(new Date(selectedDate.getMillis())));
    // The neighbour labels come from the months on either side: a March selection gives February
    // and April.
    setPreviousLabel(DateFormatter.formatMonthLabel(
        new Date(selectedDate.minusMonths(1).monthOfYear().roundFloorCopy().getMillis())).toLowerCase());
    setNextLabel(DateFormatter.formatMonthLabel(
        new Date(selectedDate.plusMonths(1).monthOfYear().roundFloorCopy().getMillis())).toLowerCase());
  }

  private void moveToNext() {
    // Setting the date runs refresh first, so the period listener hears the change before the
    // navigation listener learns the direction, which is true for next.
    setSelectedDate(selectedDate.plusMonths(1).monthOfYear().roundFloorCopy());

    if (navigationListener != null) {
      navigationListener.onClicked(true);
    }
  }

  private void moveToPrevious() {
    setSelectedDate(selectedDate.minusMonths(1).monthOfYear().roundFloorCopy());

    if (navigationListener != null) {
      navigationListener.onClicked(false);
    }
  }

  private void refresh() {
    // Joda equality compares the chronology as well as the instant, so a date in another zone does
    // not count as current.
    setCurrent(today.equals(selectedDate));
    updateLabels();

    if (periodListener != null) {
      // Because the selection is floored to a month, the day of month passed here is 1 for dates
      // set by the commands or the constructor.
      periodListener.onChanged(selectedDate.getYear(), selectedDate.getMonthOfYear(), selectedDate.getWeekOfWeekyear(),
          selectedDate.getDayOfMonth());
    }
  }

  public Boolean getCurrent() {
    return current;
  }

  public DateTime getSelectedDate() {
    return selectedDate;
  }

  public String getMonthLabel() {
    return monthLabel;
  }

  public ActionState getNextCommand() {
    return nextCommand;
  }

  public String getNextLabel() {
    return nextLabel;
  }

  public ActionState getPreviousCommand() {
    return previousCommand;
  }

  public String getPreviousLabel() {
    return previousLabel;
  }

  public String getDayName() {
    return dayName;
  }

  public void setCurrent(Boolean current) {
    this.current = current;
    // The next command is enabled only when not current; a null argument throws here on unboxing.
    nextCommand.setEnabled(!current);
    notifyPropertyChanged(83);
  }

  // The label is not stored; only the change notification is raised.
  public void setDateLabel(String dateLabel) {
    notifyPropertyChanged(275);
  }

  public void setDayName(String dayName) {
    this.dayName = dayName;
    notifyPropertyChanged(274);
  }

  public void setMonthLabel(String monthLabel) {
    this.monthLabel = monthLabel;
    notifyPropertyChanged(276);
  }

  public void setNavigationListener(
      TimePeriodNavigator.OnTimePeriodButtonClickedListener navigationListener) {
    this.navigationListener = navigationListener;
  }

  public void setNextLabel(String nextLabel) {
    this.nextLabel = nextLabel;
    notifyPropertyChanged(189);
  }

  public void setPeriodListener(TimePeriodNavigator.OnTimePeriodChangedListener periodListener) {
    this.periodListener = periodListener;
  }

  public void setPreviousLabel(String previousLabel) {
    this.previousLabel = previousLabel;
    notifyPropertyChanged(222);
  }

  public void setSelectedDate(DateTime selectedDate) {
    // Equal instants are ignored, so setting the same month again raises no notifications and no
    // listener calls.
    if (selectedDate.getMillis() == this.selectedDate.getMillis()) {
      return;
    }
    this.selectedDate = selectedDate;
    refresh();
  }
}
