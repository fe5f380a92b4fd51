/*
 * Abstract binding base for a notification row with a divider view and title and message texts.
 * The constructor stores these in public final fields, and a protected field holds a
 * NotificationViewModel for subclasses.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.notification.NotificationViewModel;

public abstract class NotificationItemBinding extends ViewDataBinding {

  protected NotificationViewModel notificationModel;
  public final View dividerView;
  public final TextView titleText;
  public final TextView messageText;

  protected NotificationItemBinding(final Object bindingComponent,
      final View root, final int localFieldCount,
      final View dividerView, final TextView titleText, final TextView messageText) {
    super(bindingComponent, root, localFieldCount);
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
