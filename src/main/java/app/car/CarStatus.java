package app.car;

/**
 * Read-only status view: display text plus two boolean flags.
 */
public interface CarStatus {
    String getStatusText();

    boolean isEnabledFlag();

    boolean isActive();
}
