/*
 * Binds one notification row: a divider whose background is the notification colour, a title
 * showing the message, and a message text whose icon string depends on whether the notification
 * has been read. Two observables are tracked, the read ObservableBoolean in slot 0 and the
 * NotificationViewModel in slot 1. Changes are recorded as bits in mDirtyFlags: 1 for read, 2 for
 * the model and 4 for a full rebind. executeBindings takes and clears those bits and updates only
 * the views they cover.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;

public class NotificationItemBinding2 extends NotificationItemBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	/**
	 * Starts with every bit set, so hasPendingBindings reports work until the constructor's
	 * invalidateAll narrows the flags to the full-rebind bit 4.
	 */
	private long mDirtyFlags = -1L;
	private final LinearLayout root;

	public NotificationItemBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings collects 4 views: slot 0 is the root, and slots 1 to 3 are the divider,
		// title and message views handed to the parent.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}

	private NotificationItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 2, (android.view.View)bindings[1], (android.widget.TextView)bindings[2], (android.widget.TextView)bindings[3]);
		this.dividerView.setTag(null);
		this.root = ((LinearLayout) bindings[0]);
		this.root.setTag(null);
		this.titleText.setTag(null);
		this.messageText.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 4L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				// Local field ids match the updateRegistration slots; an unknown id returns false
				// and schedules nothing.
				return onReadChanged((androidx.databinding.ObservableBoolean) object, fieldId);
			case 1 :
				return onModelChanged((com.melrorio.garbevio.notification.NotificationViewModel) object, fieldId);
		}
		return false;
	}

	private boolean onReadChanged(androidx.databinding.ObservableBoolean Read, int fieldId) {
		switch (fieldId) {
			// Only field id 0 marks the flag dirty; any other id returns false, so no rebind is
			// requested.
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 1L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onModelChanged(com.melrorio.garbevio.notification.NotificationViewModel Model, int fieldId) {
		switch (fieldId) {
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 2L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (196 == variableId) {
			setModel((com.melrorio.garbevio.notification.NotificationViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setModel(@Nullable com.melrorio.garbevio.notification.NotificationViewModel Model) {
		// Moves the slot 1 listener from the old model to the new one, or drops it for null, so
		// changes on the old model stop marking this binding dirty.
		updateRegistration(1, Model);
		this.notificationModel = Model;
		synchronized (this) {
			mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(196);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Flags are copied and cleared under the lock, so a change that arrives while views
			// are being updated sets new bits and gets its own pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		androidx.databinding.ObservableBoolean read = null;
		com.melrorio.garbevio.notification.NotificationViewModel model = this.notificationModel;
		boolean readGet = false;
		java.lang.String notificationModelMessage = null;
		java.lang.String iconDescriptionMessageTextAndroidStringIconAttention = null;
		java.lang.String notificationModelNotificationColor = null;

		if ((dirtyFlags & 0x7L) != 0) {


				if (model != null) {
					// read notificationModel.read
					read = model.isRead();
				}
				// Registration is renewed on every pass because the model may return a different
				// ObservableBoolean. With a null model this unregisters slot 0 and readGet stays
				// false.
				updateRegistration(0, read);


				if (read != null) {
					// read notificationModel.read.get()
					readGet = read.get();
				}
			if((dirtyFlags & 0x7L) != 0) {
				if(readGet) {
						dirtyFlags |= 0x10L;
				}
				else {
						dirtyFlags |= 0x8L;
				}
			}


				// unread notifications show the attention icon
				iconDescriptionMessageTextAndroidStringIconAttention = ((readGet) ? (this.messageText.getResources().getString(R.string.empty)) :
					(this.messageText.getResources().getString(R.string.icon_attention)));
		}
		// Mask 0x6 covers a new model or a full rebind, but not a read toggle alone. For example,
		// when read flips to true the flags are 0x1, so only the 0x7 blocks run: messageText
		// switches to the empty string while the divider and title keep their values.
		if ((dirtyFlags & 0x6L) != 0) {

				if (model != null) {
					// read notificationModel.notificationColor
					notificationModelNotificationColor = model.getNotificationColor();
					// read notificationModel.message
					notificationModelMessage = model.getMessage();
				}
		}
		if ((dirtyFlags & 0x6L) != 0) {

			androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dividerView, com.melrorio.garbevio.binding.BindingAdapters.createColorDrawable(notificationModelNotificationColor));
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, notificationModelMessage);
		}
		if ((dirtyFlags & 0x4L) != 0) {

			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.titleText, "regular");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.messageText, "icons");
		}
		if ((dirtyFlags & 0x7L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, iconDescriptionMessageTextAndroidStringIconAttention);
		}
	}
}
