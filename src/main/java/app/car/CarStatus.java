package app.car;

/**
 * Build configuration read by the service: REST base URL plus debug and demo flags.
 */
public interface CarStatus {
    String getBaseUrl();

    boolean isDebug();

    boolean isDemo();
}
