/*
 * Base for the app's view models, combining a lifecycle state check with data-binding change
 * notification. The constructor records user settings and an action handler and moves the state to
 * INITIALIZED; onReady, onPause and onDestroy then advance it through changeState, which logs
 * out-of-order moves. Views register through add/removeOnPropertyChangedCallback, and subclasses
 * call notifyChange or notifyPropertyChanged to publish updates. Because the class is itself an
 * OnPropertyChangedCallback, it can be registered on other observables and react through the
 * one-argument onPropertyChanged hook.
 */
package com.melrorio.garbevio.viewmodel;

import androidx.databinding.CallbackRegistry;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.settings.UserSettings;
import timber.log.Timber;

public abstract class BaseViewModel extends Observable.OnPropertyChangedCallback implements Observable {
    /**
     * changeState checks this order: UNINITIALIZED to INITIALIZED, then READY, then PAUSED, back
     * to READY as needed, and DESTROYED only after PAUSED. For example, onReady followed directly
     * by onDestroy logs an error.
     */
    private static final int UNINITIALIZED = 0;
    private static final int INITIALIZED = 1;
    private static final int READY = 2;
    private static final int PAUSED = 3;
    private static final int DESTROYED = 4;

    private final UserSettings userSettings;
    private final ActionHandler tracker;

    private int state = UNINITIALIZED;

    /**
     * Created lazily when the first callback is registered, so both notify methods do nothing
     * while no one listens.
     */
    private transient PropertyChangeRegistry callbacks;

    public BaseViewModel(UserSettings userSettings, ActionHandler tracker) {
        // Missing dependencies are only logged; construction continues and the getters will then
        // return null.
        if (userSettings == null || tracker == null) {
            Timber.e("ViewModel - %s was not properly initialized!!!!", getClass().getSimpleName());
        }

        this.userSettings = userSettings;
        this.tracker = tracker;

        changeState(INITIALIZED);
    }

    // Logs transitions that do not follow the expected lifecycle order; the new state is applied anyway.
    private void changeState(int newState) {

        switch (newState) {
            case INITIALIZED: {
                if (state != UNINITIALIZED) {
                    Timber.e("Invalid viewModelState [%s] changing state from state [%s] to INITIALIZED.", getClass(), state);
                }
                break;
            }
            case READY: {
                if (state != INITIALIZED && state != PAUSED) {
                    Timber.e("Invalid viewModelState [%s] changing state from state [%s] to READY.", getClass(), state);
                }
                break;
            }
            case PAUSED: {
                if (state != READY && state != INITIALIZED) {
                    Timber.e("Invalid viewModelState [%s] changing state from state [%s] to PAUSED.", getClass(), state);
                }
                break;
            }
            case DESTROYED: {
                if (state != PAUSED) {
                    Timber.e("Invalid viewModelState [%s] changing state from state [%s] to DESTROYED.", getClass(), state);
                }
                break;
            }
            // Returning to UNINITIALIZED is never valid, so it is logged from any state.
            case UNINITIALIZED: {
                Timber.e("Invalid viewModelState [%s] changing state from state [%s] to UNINITIALIZED.", getClass(), state);
            }
        }

        state = newState;
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new PropertyChangeRegistry();
        }
        callbacks.add(callback);
    }

    public void onDestroy() {
        changeState(DESTROYED);
    }

    public void onPause() {
        changeState(PAUSED);
    }

    @Override
    public void onPropertyChanged(Observable sender,
                                  int propertyId) {
        // The property id is dropped, so subclasses overriding the hook react the same way to any
        // property change.
        onPropertyChanged(sender);
    }

    public void onReady() {
        changeState(READY);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    protected void onPropertyChanged(Observable sender) {

    }

    public ActionHandler getTracker() {
        return tracker;
    }

    protected UserSettings getUserSettings() {
        return userSettings;
    }

    protected synchronized void notifyChange() {
        final CallbackRegistry callbacks = this.callbacks;
        if (callbacks != null) {
            // Property id 0 is the data-binding convention for all properties, so every bound
            // expression on this model re-evaluates.
            callbacks.notifyCallbacks(this, 0, null);
        }
    }

    protected void notifyPropertyChanged(int fieldId) {
        final CallbackRegistry callbacks = this.callbacks;
        if (callbacks != null) {
            callbacks.notifyCallbacks(this, fieldId, null);
        }
    }
}
