/*
 * Hooks that every push notification type implements: pre-processing, processing and visibility.
 */
package com.melrorio.garbevio.notification.type;

import android.content.Context;

public interface INotification {

    void proccess(Context applicationContext);

    boolean onPreProcess(Context applicationContext);

    boolean isVisible();
}
