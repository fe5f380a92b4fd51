/*
 * Provides a title and subtitle for the selected car to data binding. onReady subscribes to the
 * repository's car details when a car is selected. Each result becomes a title from the nickname
 * and a subtitle joining model name and registration, and onPause drops the subscription. Load
 * errors are only logged.
 */
package com.melrorio.garbevio.common.view;

import android.text.TextUtils;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.ui.CarSelectionRepository;
import com.melrorio.garbevio.settings.UserSettings;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class VehicleInfoViewModel extends BaseViewModel {

  private CompositeSubscription subscription;
  private final CarSelectionRepository repository;
  private String title;
  private String subtitle;

  @Inject
  public VehicleInfoViewModel(UserSettings userSettings, ActionHandler preference,
                              CarSelectionRepository repository) {
    super(userSettings, preference);
    this.repository = repository;
  }

  /**
   * Joins with ", " and skips empty parts: ("Sedan", "AB-123") gives "Sedan, AB-123", ("",
   * "AB-123") gives "AB-123", and two empty parts give null.
   */
  private String joinNonEmpty(String a, String b) {
    if (TextUtils.isEmpty(a)) {
      if (TextUtils.isEmpty(b)) {
        return null;
      } else {
        return b;
      }
    } else if (TextUtils.isEmpty(b)) {
      return a;
    } else {
      return a + ", " + b;
    }
  }

  private void updateFromInfo(Car info) {
    setTitle(info.getNick());
    setSubtitle(joinNonEmpty(info.getFullModelName(), info.getRegistrationId()));
  }

  private void loadData() {
    // A fresh container is made on each load because onPause unsubscribed the previous one, and an
    // unsubscribed CompositeSubscription unsubscribes anything later added to it.
    subscription = new CompositeSubscription();
    // With no car selected nothing loads, and the title and subtitle keep their previous values.
    if (repository.isCarSelected()) {
      subscription.add(repository.getCarDetails()
          .subscribe(
              this::updateFromInfo,
              this::onLoadError
          )
      );
    }
  }

  private void onLoadError(Throwable throwable) {
    Timber.e(throwable, "Error loading data");
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  @Override
  public void onReady() {
    super.onReady();
    loadData();
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
    // Notifies bound observers so views showing the subtitle refresh; setTitle does the same for
    // the title.
    notifyPropertyChanged(268);
  }

  public void setTitle(String title) {
    this.title = title;
    notifyPropertyChanged(278);
  }
}
