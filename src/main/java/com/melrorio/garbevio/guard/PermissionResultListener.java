/*
 * Callback for permission request results, with a nested registry through which listeners are
 * registered.
 */
package com.melrorio.garbevio.guard;

public interface PermissionResultListener {
    void onRequestResult(int requestCode, int resultCode);

    interface PermissionResultRegistry {
        void register(PermissionResultListener listener);
    }
}
