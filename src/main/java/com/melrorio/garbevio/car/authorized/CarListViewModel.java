/*
 * Backs a searchable car list screen through data binding: onReady checks Bluetooth, network and
 * box readiness, then subscribes to the repository's sorted cars. Each emission rebuilds allCars
 * as item view models and re-sorts them. When the count changed, it selects the active car's
 * index, then refilters into visibleCars by the search query. pickCar drops the running
 * subscriptions and enables one car, opening car selection on success or reloading the list
 * otherwise, while toggleFavorite flips one car's favorite mark. The refresh command issues an
 * enable request whose results drive the refresh button and status text, and onDestroy cancels all
 * three stored subscriptions.
 */
package com.melrorio.garbevio.car.authorized;

import timber.log.Timber;

import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BluetoothState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.connectivity.GpsState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarItemViewModel;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.ConnectionException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.Subscriber;

public class CarListViewModel extends BaseViewModel {
    /**
     * Every item built from the last repository emission, in comparator order; it is the source
     * for filtering, the count checks and selectedIndex.
     */
    private final ObservableList<CarItemViewModel> allCars;
    /**
     * Subset of allCars shown to the view; only filterCars changes it.
     */
    private final ObservableList<CarItemViewModel> visibleCars;
    /**
     * Set true by pickCar and false when a car list or a load error arrives; it starts false.
     */
    private final ObservableBoolean loading;
    private final ActionState authorizeCommand;
    private final ActionState deauthorizeCommand;
    private final ActionState refreshCommand;
    private final CarSelectionRepository carRepository;

    private final AppNavigator navigator;
    private final BluetoothState statusProvider;
    private final BoxApi carProvider;
    private final LocalizedStrings localization;
    private final MessageNotifier messageHandler;
    private final GpsState userSettings;
    private final NetworkStatus connectionChecker;
    private final EnableRequest authorizationRepository;
    /**
     * carsSubscription and pickSubscription are cancelled by unsubscribeAll,
     * authorizationSubscription only by onDestroy.
     */
    private Subscription carsSubscription;
    private Subscription pickSubscription;
    private Subscription authorizationSubscription;

    private RemoteBridge listener;

    /**
     * Null or empty means no filtering; see filterCars.
     */
    private String searchQuery = null;
    private int selectedIndex;

    private boolean flag;

    public CarListViewModel(final ActionHandler actionHandler,
                            final CarSelectionRepository repository,
                            final AppNavigator navigator,
                            final BluetoothState statusProvider,
                            final NetworkStatus connectionChecker,
                            final EnableRequest localBroadcastManager,
                            final BoxApi carProvider,
                            final LocalizedStrings localization,
                            final UserSettings uuidSettings,
                            final MessageNotifier messageHandler,
                            final GpsState userSettings,
                            final RemoteBridge listener) {
        super(uuidSettings, actionHandler);
        this.carRepository = repository;
        this.navigator = navigator;
        this.statusProvider = statusProvider;
        this.messageHandler = messageHandler;
        this.userSettings = userSettings;
        this.listener = listener;
        this.connectionChecker = connectionChecker;
        authorizationRepository = localBroadcastManager;
        this.localization = localization;
        this.carProvider = carProvider;

        allCars = new ObservableArrayList<>();
        visibleCars = new ObservableArrayList<>();

        loading = new ObservableBoolean();
        // The command exposed as authorize opens the logout dialog, and the one exposed as
        // deauthorize opens contacts; the view reaches them only through the two getters.
        authorizeCommand = new ActionState(this::onAuthorizeClicked);
        deauthorizeCommand = new ActionState(this::onAuthorizeCommand);
        // These two commands are created but not kept
        new ActionState(this::onDeauthorizeCommand);
        new ActionState(this::onDeauthorizeClicked);
        refreshCommand = new ActionState(this::onRefreshClicked);

        actionHandler.viewCarList();
    }

    /**
     * Receives each result of the enable request: refresh stays enabled only while the result is
     * false, in line with onReady, which enables it while Bluetooth is disabled.
     */
    private void handleConnectionChange(final Boolean bluetoothOn) {
        refreshCommand.setEnabled(!bluetoothOn);
        updateStatus();
    }

    @SuppressWarnings("ConstantConditions")
    private void subscribeToCars(final CarSelectionRepository repository) {
        // Starts no second subscription while one is live, so repeated onReady calls or pick
        // failures don't stack listeners; after unsubscribeAll the check lets a fresh one start.
        if (carsSubscription == null || carsSubscription.isUnsubscribed()) {
            carsSubscription = repository
                    .getSortedCars()
                    .subscribe(
                            this::onCarsLoaded,
                            this::onCarsLoadError
                    );
        }
    }

    private void onCarsLoaded(final List<Car> cars) {
        // Example: allCars holds 3 items and the repository now emits 4, so reselect is true and
        // the selection moves to the active car; an emission of the same size keeps the current
        // index.
        final boolean reselect = cars.size() != allCars.size();

        allCars.clear();

        final List<CarItemViewModel> temp = new ArrayList<>(cars.size());

        for (final Car c : cars) {
            temp.add(new CarItemViewModel(getTracker(), getUserSettings(), c, this));
        }

        Collections.sort(temp, new AuthorizedCarComparator());

        // Stays 0 if no item's id equals the active car id; if several match, the last one wins.
        int selected = 0;

        for (int i = 0; i < temp.size(); i++) {
            CarItemViewModel car = temp.get(i);
            Car mCar = car.getCar();

            // Items whose car or id is null are never chosen, which also keeps the equals call off
            // a null.
            if (mCar != null && mCar.getId() != null) {
                if (mCar.getId().equals(carRepository.getActiveCarId())) {
                    selected = i;
                }
            }
        }

        allCars.addAll(temp);

        // The numbers are generated binding property ids; bound views are told before loading is
        // cleared and the index is set.
        notifyPropertyChanged(47);
        notifyPropertyChanged(118);
        loading.set(false);

        if (reselect) {
            setSelectedIndex(selected);
        }

        // Runs last so visibleCars reflects the freshly rebuilt allCars and the current query.
        filterCars();
    }

    private void onCarsLoadError(final Throwable exception) {
        Timber.e(exception, "Error loading cars");

        // Connection failures get the no-internet message; any other error is logged again and
        // gets the generic error text.
        if (exception instanceof ConnectionException) {
            messageHandler.showMessage(localization.getNoInternetConnectionMessage());
        } else {
            Timber.e(exception, "Showing unexpected error when loading cars");
            messageHandler.showMessage(localization.getUnexpectedErrorText());
        }

        // Cleared on both branches so the screen leaves the loading state after a failed load.
        loading.set(false);
    }

    private void onAuthorizeCommand() {
        navigator.openContacts();
        getTracker().clickCarListContacts();
    }

    private void onDeauthorizeCommand() {
        navigator.openCarSelection(false);
    }

    private void onDeauthorizeClicked() {
        Timber.d("Deauthorized clicked.");
    }

    private void onRefreshClicked() {
        subscribeToAuthorization();
    }

    private void onEmpty() {
    }

    private void onAuthorizeClicked() {
        navigator.showLogoutDialog();
        getTracker().clickCarListLogout();
    }

    private void updateStatusText(final String value) {
        notifyPropertyChanged(32);
    }

    private void setSelectedIndex(final int value) {
        selectedIndex = value;
        notifyPropertyChanged(248);
    }

    private void unsubscribeAll() {
        if (carsSubscription != null && !carsSubscription.isUnsubscribed()) {
            carsSubscription.unsubscribe();
        }

        if (pickSubscription != null && !pickSubscription.isUnsubscribed()) {
            pickSubscription.unsubscribe();
        }
    }

    /**
     * Chooses one status text in priority order: Bluetooth disabled, then no car selected, then
     * box connected, otherwise not paired.
     */
    private void updateStatus() {
        if (statusProvider.isDisabled()) {
            updateStatusText(localization.getBluetoothIsOffText());
        } else if (!carRepository.isCarSelected()) {
            updateStatusText(localization.getBluetoothIsOnNotSelectedText());
        } else if (carProvider.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
            updateStatusText(localization.getBluetoothIsOnPairedText());
        } else {
            updateStatusText(localization.getBluetoothIsOnNotPairedText());
        }
    }

    /**
     * Called by the refresh command; the stored subscription is cancelled in onDestroy.
     */
    private void subscribeToAuthorization() {
        authorizationSubscription = authorizationRepository.requestEnable().subscribe(
                this::handleConnectionChange,
                this::onAuthorizationError
        );
    }

    private void onAuthorizationError(final Throwable exception) {
        Timber.e(exception, "Enable request failed");
        messageHandler.showMessage(localization.getUnexpectedErrorText());
    }

    private void filterCars() {
        visibleCars.clear();

        // TextUtils.isEmpty treats null and an empty string alike, so the initial null query shows
        // every car.
        if (TextUtils.isEmpty(searchQuery)) {
            visibleCars.addAll(allCars);
        } else {
            for (final CarItemViewModel vm : allCars) {
                if (vm.matchesQuery(searchQuery)) {
                    visibleCars.add(vm);
                }
            }
        }

        notifyPropertyChanged(117);
    }

    public void pickCar(final CarItemViewModel car) {
        // Only the resubscribe paths below lead to onCarsLoaded or onCarsLoadError, which clear
        // this again.
        loading.set(true);

        // Stops list updates while the pick runs; the failure paths resubscribe through
        // subscribeToCars, whose guard allows it because the old subscription is now unsubscribed.
        unsubscribeAll();

        // getCar() and getId() are dereferenced unchecked, so the item must hold a car with an id.
        pickSubscription = carRepository.setCarEnabled(car.getCar().getId(), true).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                // Widgets are refreshed on completion, on error and after each result alike.
                listener.updateWidgets();
            }

            @Override
            public void onError(final Throwable e) {
                subscribeToCars(carRepository);
                Timber.e(e, "Pick car failed");
                listener.updateWidgets();
            }

            @Override
            public void onNext(final Boolean result) {
                // True means the car was enabled, so car selection opens with true; false keeps
                // the user here and reloads the list.
                if (result) {
                    navigator.openCarSelection(true);
                } else {
                    subscribeToCars(carRepository);
                    Timber.i("Pick car failed");
                }

                listener.updateWidgets();
            }
        });
    }

    public void toggleFavorite(final CarItemViewModel item) {
        // The new value is computed up front and written to the car only when the repository
        // returns true; e.g. a current favorite gives tempFav false and, on success, the
        // unfavorited toast.
        final boolean tempFav = !item.getCar().getFavorite();
        carRepository.setCarFlag(item.getCar().getId(), tempFav).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Favorite car failed");
                // An error shows the same favorite-limit toast as a false result, and the car
                // keeps its old value.
                navigator.showToast(localization.getFavoriteLimitReachedText());
            }

            @Override
            public void onNext(Boolean o) {
                if (o) {
                    if (tempFav) {
                        navigator.showToast(localization.getFavoritedLabel());
                    } else {
                        navigator.showToast(localization.getUnfavoritedLabel());
                    }

                    item.getCar().setFavorite(tempFav);
                } else {
                    Timber.i("Favorite car failed");
                    navigator.showToast(localization.getFavoriteLimitReachedText());
                }
            }
        });
    }

    public void setSearchQuery(final String value) {
        searchQuery = value;
        // The query property is notified first, then refiltering updates visibleCars and sends its
        // own notification.
        notifyPropertyChanged(116);
        filterCars();
    }

    public void setFlag(boolean value) {
        this.flag = value;
        notifyPropertyChanged(174);
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeAll();

        if (authorizationSubscription != null && !authorizationSubscription.isUnsubscribed()) {
            authorizationSubscription.unsubscribe();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        // Refresh starts enabled only while Bluetooth is reported disabled; handleConnectionChange
        // updates it afterwards.
        refreshCommand.setEnabled(statusProvider.isDisabled());

        if (!connectionChecker.isConnected()) {
            messageHandler.showMessage(localization.getNoInternetConnectionMessage());
        }

        updateStatus();

        // A box that isn't ready gets the info dialog; the list subscription below starts either
        // way.
        if (carProvider.isReady()) {
            onEmpty();
        } else {
            navigator.showInfoDialog();
        }

        subscribeToCars(carRepository);
    }

    public ActionState getDeauthorizeCommand() {
        return deauthorizeCommand;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public boolean isSearchEmpty() {
        // True only when the list is long enough to search, has items, and the query matched none;
        // e.g. 12 cars with 0 visible gives true.
        return hasManyCars() && allCars.size() > 0 && visibleCars.size() <= 0;
    }

    public boolean hasManyCars() {
        // Eleven or more cars; with 10 this is false, and so is isSearchEmpty.
        return allCars.size() >= 11;
    }

    public ObservableList<CarItemViewModel> getVisibleCars() {
        return visibleCars;
    }

    public ActionState getAuthorizeCommand() {
        return authorizeCommand;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }

    public boolean isEmpty() {
        // True whenever there are no items and loading is false; since loading starts false, this
        // also holds before the first list arrives.
        return allCars.size() == 0 && !loading.get();
    }

    public boolean getFlag() {
        return flag;
    }
}
