/*
 * Forwards every message from OkHttp's logging interceptor to Timber at debug level.
 */
package app.net.client;

import timber.log.Timber;

import okhttp3.logging.HttpLoggingInterceptor;

public class TimberLogger implements HttpLoggingInterceptor.Logger {
  @Override
  public void log(String message) {
    Timber.d(message);
  }
}
