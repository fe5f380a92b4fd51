package app.car;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;

/**
 * Temporarily disables commands and re-enables them after a delay.
 */
public class CommandLockController implements CommandTimer {

    /**
     * Starts true so commands are enabled before any countdown; BehaviorSubject replays the latest
     * value to new subscribers.
     */
    private final BehaviorSubject<Boolean> enabledSubject = BehaviorSubject.create(true);

    private Subscription countdownSubscription;

    private Object enableCommands() throws Exception {
        enabledSubject.onNext(true);
        return null;
    }

    @Override
    public Observable<Boolean> observeCountdown() {
        return enabledSubject.distinctUntilChanged();
    }

    @Override
    public void startCountdown(long delaySec) {
        // False goes out at once; true follows delaySec seconds later, so 5 means five seconds.
        enabledSubject.onNext(false);
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        // re-enable after the given number of seconds
        countdownSubscription = Observable.fromCallable(() -> enableCommands()).delaySubscription(delaySec, TimeUnit.SECONDS)
                .subscribe(v -> {

                }, t -> Timber.e(t, "CRITICAL ERROR " +
                        "Re-enabling commands failed. This should never happen!"));
    }

    @Override
    public void cancelCountdown() {
        // Re-enables at once; a re-enable already scheduled by startCountdown still emits true
        // again later.
        enabledSubject.onNext(true);
    }

    @Override
    public boolean isCountdownActive() {
        // Returns the inverse of the last emitted value, which starts as true.
        return !enabledSubject.getValue();
    }
}
