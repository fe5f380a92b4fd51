/*
 * Model for the reservations list screen. onReady calls loadReservations, which drops any previous
 * subscriptions and holds a fresh repository fetch and a connectivity stream in one
 * CompositeSubscription. onPause unsubscribes both. Loaded reservations become
 * ReservationItemViewModels whose finish callback calls loadReservations again. A connectivity
 * change from a known offline state back to online also triggers a reload. The loading flag is
 * raised when each load starts and cleared on success or failure.
 */
package com.melrorio.garbevio.main.reservations;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.TemporaryFlagStore;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Reservation;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class ReservationsViewModel extends BaseViewModel {
    private final AccountRepository reservationService;
    private final LocalizedStrings localization;
    private final CarDataSource storage;
    private final MessageNotifier notifier;
    private final AppNavigator navigator;
    private final NetworkStatus connectionMonitor;
    private final ObservableBoolean loading = new ObservableBoolean(false);
    private CompositeSubscription subscriptions;
    /**
     * Null until the first connectivity event, so that first event can never count as coming back
     * online.
     */
    private Boolean connected = null;
    private List<ReservationItemViewModel> reservationItems;

    public ReservationsViewModel(ActionHandler tracker,
                                 UserSettings settings,
                                 LocalizedStrings localization,
                                 AccountRepository reservationService,
                                 CarDataSource storage,
                                 MessageNotifier notifier,
                                 AppNavigator navigator,
                                 NetworkStatus connectionMonitor,
                                 TemporaryFlagStore flagStore) {
        super(settings, tracker);
        this.localization = localization;
        this.reservationService = reservationService;
        this.connectionMonitor = connectionMonitor;
        this.storage = storage;
        this.notifier = notifier;
        this.navigator = navigator;

        // Tracked once per model construction, not on each onReady.
        tracker.viewReservations();
    }

    private void onReservationsLoaded(List<Reservation> list) {
        List<ReservationItemViewModel> reservations = new ArrayList<>();
        for (Reservation r : list) {
            // Each item gets this::loadReservations, so finishing a cancel or end on any row
            // reloads the whole list.
            reservations.add(new ReservationItemViewModel(
                    getTracker(),
                    getUserSettings(),
                    localization,
                    notifier,
                    reservationService,
                    navigator,
                    r,
                    this::loadReservations));
        }
        setReservationItems(reservations);
        loading.set(false);
    }

    /**
     * On failure the previous items stay in place; only the loading flag is cleared.
     */
    private void onLoadFailed(Throwable throwable) {
        Timber.e(throwable, "Failed to load reservations");
        loading.set(false);
    }

    private void onConnectionChanged(Boolean isConnected){
        // Example: null then true gives no reload; false then true reloads; true then true only
        // re-notifies the status property.
        boolean wasOffline = connected != null && !connected;
        connected = isConnected;

        notifyPropertyChanged(103);
        if (wasOffline && isConnected) {
            // The connected field survives the resubscription in loadReservations. If the new
            // stream first reports online, wasOffline is false and no second reload follows.
            loadReservations();
        }
    }

    private void loadReservations() {
        loading.set(true);

        // Cancelling first keeps repeated reloads from leaving several fetches and connectivity
        // listeners active at once.
        unsubscribeAll();
        subscriptions = new CompositeSubscription();
        subscriptions.add(reservationService.getReservations().subscribe((list) -> onReservationsLoaded(list), (e) -> onLoadFailed(e)));
        // Connectivity is subscribed again on every load, not once per screen.
        subscriptions.add(connectionMonitor.observeConnectivity().subscribe((c) -> onConnectionChanged(c), (e)-> Timber.e(e, "Failed to observe internet connection")));
    }

    private void unsubscribeAll() {
        // The field is nulled only when the set is still subscribed. An already unsubscribed set
        // stays referenced until the next load replaces it.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public String getStatusText() {
        // Asks the monitor directly instead of the cached connected flag, so the text reflects
        // connectivity when the binding reads it.
        return connectionMonitor.isConnected() ? localization.getReservationsEmptyText() : localization.getReservationsOfflineText();
    }

    public boolean hasReservations() {
        // Null before the first successful load, and an empty result both count as having no
        // reservations.
        return reservationItems != null && reservationItems.size() > 0;
    }

    public ObservableBoolean getLoadingState() {
        return loading;
    }

    public List<ReservationItemViewModel> getReservationItems() {
        return reservationItems;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops both the fetch and the connectivity stream; onReady starts them again through
        // loadReservations.
        unsubscribeAll();
    }

    @Override
    public void onReady() {
        super.onReady();

        loadReservations();
    }

    public void setReservationItems(List<ReservationItemViewModel> items) {
        // Replaces the list reference without copying, then notifies two bound properties so views
        // re-read them.
        reservationItems = items;

        notifyPropertyChanged(234);
        notifyPropertyChanged(136);
    }
}
