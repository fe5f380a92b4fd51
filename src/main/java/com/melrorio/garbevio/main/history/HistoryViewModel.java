/*
 * Drives the monthly trip history screen: it loads one page of TimelineEntry items for the
 * selected month and year and exposes them with a subtitle, counts and loading state for binding.
 * onReady and onChanged both call loadHistory, which clears the list, cancels the previous load
 * and subscribes to getRidesPage for the active car. onHistoryLoaded fills items in reverse of the
 * sorted order, builds the subtitle, and then runs pendingAction once, which is how the fragment
 * restores its scroll position. Clicks go through itemClickListener to the ride or refueling
 * screens.
 */
package com.melrorio.garbevio.main.history;

import timber.log.Timber;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.view.TimePeriodNavigator;
import com.melrorio.garbevio.binding.ScrollRequest;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.RouteSummary;
import com.melrorio.garbevio.model.TimelineEntry;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.exception.ConnectionException;

import java.util.Collections;

import org.joda.time.DateTime;

import rx.exceptions.CompositeException;

public class HistoryViewModel extends BaseViewModel implements TimePeriodNavigator.OnTimePeriodChangedListener, TimePeriodNavigator.OnTimePeriodButtonClickedListener {
  private final HistoryDataProvider dataProvider;
  private final LocalizedStrings localization;
  private final CarSelectionRepository carSelectionRepository;
  private final AppNavigator navigator;
  private final MessageNotifier messageHandler;
  /**
   * The same list instance stays bound for the whole lifetime; it is cleared and refilled, never
   * replaced.
   */
  private final ObservableList<TimelineEntry> items = new ObservableArrayList<>();
  private rx.Subscription loadSubscription;
  private boolean loading;
  private int selectedYear;
  private int selectedMonth;
  private int itemCount;
  private float totalDistance;
  private String subtitle;
  /**
   * Set by the fragment on pause and consumed by the first non-empty load; while it is null, a
   * month change resets the list position instead.
   */
  private rx.functions.Action0 pendingAction;
  private final ScrollRequest progressTracker = new ScrollRequest();
  private final ItemClickListener itemClickListener = new ItemClickListener() {
    @Override
    public void onItemClick(int position) {
      // -1 is the position reported for a row no longer in the adapter, so such clicks are
      // ignored.
      if (-1 == position) {
        return;
      }

      TimelineEntry timelineEntry = items.get(position);
      if (timelineEntry.hasSecondary()) {
        // A hidden ride shows an info message instead of opening, and any entry without a
        // secondary part is treated as a refueling.
        if (timelineEntry.getSecondary().getHiddenData() == 1) {
          messageHandler.showInfoMessage(localization.getPrivateTripInfo());
        } else {
          navigator.openRideFragment20(timelineEntry.getSecondary().getId());
        }
      } else {
        navigator.openRefuelingDetail(timelineEntry.getPrimary().getRefuelingId());
      }
    }
  };

  public HistoryViewModel(ActionHandler actionHandler
      , UserSettings settings
      , LocalizedStrings stringResources
      , HistoryDataProvider dataProvider
      , AppNavigator navigator
      , CarSelectionRepository carSelectionRepository
      , MessageNotifier messageHandler
  ) {
    super(settings, actionHandler);
    this.localization = stringResources;
    this.dataProvider = dataProvider;
    this.navigator = navigator;
    this.carSelectionRepository = carSelectionRepository;
    this.messageHandler = messageHandler;

    // Defaults to the current month; Joda months run from 1 to 12, and that numbering is passed on
    // to getRidesPage.
    selectedYear = DateTime.now().getYear();
    selectedMonth = DateTime.now().getMonthOfYear();
    actionHandler.viewLogBook();
  }

  private void loadHistory(int year, int month) {
    setLoading(true);
    setSubtitle(localization.getSplashLoadingText());
    // The list is emptied and the previous subscription cancelled before the new one starts, so a
    // slower load of an earlier month cannot overwrite the newly selected one.
    items.clear();
    cancelLoading();

    Long carId = carSelectionRepository.getActiveCarId();
    loadSubscription = dataProvider
        .getRidesPage(carId == null ? 0 : carId, month, year)
        .subscribe(this::onHistoryLoaded, this::onHistoryError);
  }

  private void resetHistory() {
    // Called only when no restore is pending, so a month change requests a scroll through
    // progressTracker rather than restoring an old position.
    progressTracker.request();
    setPendingAction(null);

    notifyPropertyChanged(244);
  }

  private void setItemCount(int count) {
    this.itemCount = count;
    notifyPropertyChanged(203);
  }

  private void setTotalDistance(float totalDistance) {
    this.totalDistance = totalDistance;
    notifyPropertyChanged(281);
  }

  private void cancelLoading() {
    if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
      loadSubscription.unsubscribe();
    }
  }

  private void onHistoryLoaded(RouteSummary summary) {
    items.clear();
    items.addAll(summary.getPoints());
    // Reverses in place after addAll, e.g. sorted A, B, C are shown as C, B, A.
    Collections.reverse(items);

    setItemCount(summary.getCount());
    setTotalDistance(summary.getScore());
    // Example: 3 trips and 42.6 km give "3 <trips text> / 43 <km unit>", with Math.round rounding
    // the distance.
    setSubtitle(getItemCount() + " " + localization.getTripsCountText(getItemCount()) + " / "
        + Math.round(getTotalDistance()) + " " + localization.getDashboardKmUnit());

    setLoading(false);
    notifyChange();

    // The pending action runs only once there are items to scroll through, and is cleared right
    // after so it runs a single time.
    if (pendingAction != null && !items.isEmpty()) {
      pendingAction.call();
      setPendingAction(null);
    }
  }

  /**
   * Inner errors of a CompositeException are handled one by one; the composite itself is not
   * shown.
   */
  private void onHistoryError(Throwable error) {
    Timber.e(error, "History screen error");
    setSubtitle("");
    setLoading(false);

    if (error instanceof CompositeException) {
      for (Throwable exception : ((CompositeException) error).getExceptions()) {
        onHistoryError(exception);
      }
      return;
    }

    // Each connection failure shows the no-internet message, so a composite holding two of them
    // shows it twice.
    if (error instanceof ConnectionException) {
      messageHandler.showMessage(localization.getNoInternetConnectionMessage());
    } else {
      Timber.e(error, "Showing unexpected error when loading history");
      messageHandler.showMessage(localization.getUnexpectedErrorText());
    }
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
    notifyPropertyChanged(39);
    notifyPropertyChanged(192);
  }

  public void setSelectedMonth(int month) {
    this.selectedMonth = month;
    notifyPropertyChanged(181);
  }

  public void setPendingAction(rx.functions.Action0 action) {
    this.pendingAction = action;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    notifyPropertyChanged(268);
  }

  public void setSelectedYear(int year) {
    this.selectedYear = year;
    notifyPropertyChanged(304);
  }

  @Override
  public void onChanged(int year, int month, int week, int day) {
    this.selectedYear = year;
    this.selectedMonth = month;

    loadHistory(year, month);

    if (pendingAction == null) {
      resetHistory();
    }
  }

  @Override
  public void onClicked(boolean canGoBack) {
    if (canGoBack) {
      getTracker().clickLogBookPreviousMonth();
    } else {
      getTracker().clickLogBookNextMonth();
    }
  }

  public LocalizedStrings getLocalization() {
    return localization;
  }

  public ObservableList<TimelineEntry> getItems() {
    return items;
  }

  public ItemClickListener getItemClickListener() {
    return itemClickListener;
  }

  public int getSelectedMonth() {
    return selectedMonth;
  }

  @Override
  public void onPause() {
    super.onPause();

    cancelLoading();
  }

  @Override
  public void onReady() {
    super.onReady();

    setSelectedYear(selectedYear);
    setSelectedMonth(selectedMonth);

    loadHistory(selectedYear, selectedMonth);
  }

  public int getItemCount() {
    return itemCount;
  }

  public ScrollRequest getProgressTracker() {
    return progressTracker;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public float getTotalDistance() {
    return totalDistance;
  }

  public int getSelectedYear() {
    return selectedYear;
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * Reports empty only once loading has ended; onHistoryError ends loading with the items already
   * cleared, so a failed load also reads as empty.
   */
  public boolean isEmpty() {
    return !isLoading()
        && items != null
        && items.isEmpty();
  }
}
