package app.car;

import rx.Observable;

/**
 * Countdown for a command in progress. CarCommandSender starts it with the parameter's duration in
 * seconds.
 */
public interface CommandTimer {

  /**
   * Start countdown.
   *
   * @param duration in seconds
   */
  void startCountdown(long duration);

  Observable<Boolean> observeCountdown();

  void cancelCountdown();

  boolean isCountdownActive();

}
