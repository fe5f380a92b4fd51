/*
 * Callbacks for connection changes plus untyped result and failure delivery;
 * ServiceHost.getListener returns one.
 */
package app.car;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    void onValue(Object result);

    void onFailure(Object error);
}
