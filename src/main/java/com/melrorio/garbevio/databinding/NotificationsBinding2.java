/*
 * Binds a notifications screen: six TextViews inside a root LinearLayout, and a RecyclerView fed
 * with the view model's observable notification list. Five of the labels get localized text, and
 * all six get a font family. The view model is observed in slot 0 and its list in slot 1. Change
 * events only set bits in dirtyFlags. executeBindings then re-reads the list on any pending bit
 * but re-reads the localization only for view-model or full-refresh bits.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.notification.NotificationViewModel;
import com.melrorio.garbevio.notification.NotificationsViewModel;

public class NotificationsBinding2 extends NotificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final TextView titleLabel;
    @NonNull
    private final TextView dateLabel;
    @NonNull
    private final TextView bodyLabel;
    @NonNull
    private final TextView typeLabel;
    @NonNull
    private final TextView timeLabel;
    @NonNull
    private final TextView statusLabel;
    @NonNull
    private final RecyclerView listView;

    /**
     * Slot 0 is the NotificationsViewModel and slot 1 is its notification list; any other slot is
     * ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((NotificationsViewModel) object, fieldId);
            case 1 :
                return onNotificationsChanged((ObservableList<NotificationViewModel>) object, fieldId);
        }
        return false;
    }

    /**
     * -1 until invalidateAll sets 0x4. 0x1 means the view model changed, 0x2 means the list
     * content changed and 0x4 means a full refresh.
     */
    private long dirtyFlags = -1;

    public NotificationsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are mapped by tag: the root layout at 0, the six labels at 1–6 and the list
        // at 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private NotificationsBinding2(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives only the observed-field count 2; every view here is held in this
        // class's private fields.
        super(bindingComponent, root, 2
        );

        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);

        this.titleLabel =  (TextView) bindings[1];
        this.titleLabel.setTag(null);

        this.dateLabel =  (TextView) bindings[2];
        this.dateLabel.setTag(null);

        this.bodyLabel =  (TextView) bindings[3];
        this.bodyLabel.setTag(null);

        this.typeLabel =  (TextView) bindings[4];
        this.typeLabel.setTag(null);

        this.timeLabel =  (TextView) bindings[5];
        this.timeLabel.setTag(null);

        this.statusLabel =  (TextView) bindings[6];
        this.statusLabel.setTag(null);

        this.listView =  (RecyclerView) bindings[7];
        this.listView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is part of every mask in executeBindings, so this one bit refreshes everything.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 295 is the only variable id handled; any other returns false.
            if (295 == variableId) {
                setViewModel((NotificationsViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    private boolean onViewModelChanged(NotificationsViewModel ViewModel, int fieldId) {
        // Reacts only to field id 0 and marks 0x1, which falls in masks 0x7 and 0x5, so both the
        // labels and the list are refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNotificationsChanged(ObservableList<NotificationViewModel> Notifications, int fieldId) {
        // 0x2 falls only in mask 0x7. A list change re-sends the list to the RecyclerView without
        // touching any label.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable NotificationsViewModel ViewModel) {
        // Moves the slot-0 observation to the new view model before storing it.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(295);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshots and clears the bits under the lock, so changes arriving mid-pass trigger
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableList<NotificationViewModel> viewModelNotifications = null;
        NotificationsViewModel viewModel = this.viewModel;
        LocalizedStrings viewModelLocalization = null;
        String viewModelLocalizationStatusTitle = null;
        String viewModelLocalizationNotificationsLabel = null;
        String viewModelLocalizationConnectedText = null;
        String viewModelLocalizationCarLockLabel = null;
        String viewModelLocalizationBluetoothWatcherTitle = null;

        // Any pending bit re-reads the list. The slot-1 registration moves with it, and a null
        // view model registers null, which stops observing the old list.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.getNotifications()
                viewModelNotifications = viewModel.getNotifications();
            }
            updateRegistration(1, viewModelNotifications);

            // The localization is re-read only for a view-model change or a full refresh (0x5),
            // not for a list change.
            if ((dirtyFlags & 0x5L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLocalization()
                    viewModelLocalization = viewModel.getLocalization();
                }
                // With no localization, all five strings stay null and the labels are set to null
                // text.
                if(viewModelLocalization != null) {
                    // read ViewModel.Localization.StatusTitle
                    viewModelLocalizationStatusTitle = viewModelLocalization.getStatusTitle();
                    // read ViewModel.Localization.NotificationsLabel
                    viewModelLocalizationNotificationsLabel = viewModelLocalization.getNotificationsLabel();
                    // read ViewModel.Localization.ConnectedText
                    viewModelLocalizationConnectedText = viewModelLocalization.getConnectedText();
                    // read ViewModel.Localization.CarLockLabel
                    viewModelLocalizationCarLockLabel = viewModelLocalization.getCarLockLabel();
                    // read ViewModel.Localization.BluetoothWatcherTitle
                    viewModelLocalizationBluetoothWatcherTitle = viewModelLocalization.getBluetoothWatcherTitle();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, viewModelLocalizationStatusTitle);
            // The labels take their getters out of field order: dateLabel shows getCarLockLabel(),
            // typeLabel getBluetoothWatcherTitle(), timeLabel getConnectedText() and statusLabel
            // getNotificationsLabel(). bodyLabel receives no text here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateLabel, viewModelLocalizationCarLockLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeLabel, viewModelLocalizationBluetoothWatcherTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeLabel, viewModelLocalizationConnectedText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusLabel, viewModelLocalizationNotificationsLabel);
        }
        // The fonts are fixed, so they are applied only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            // api target 1

            BindingAdapters.setFontFamily(this.titleLabel, "bold");
            BindingAdapters.setFontFamily(this.dateLabel, "regular");
            BindingAdapters.setFontFamily(this.bodyLabel, "bold");
            BindingAdapters.setFontFamily(this.typeLabel, "regular");
            BindingAdapters.setFontFamily(this.timeLabel, "bold");
            BindingAdapters.setFontFamily(this.statusLabel, "bold");
        }
        // Runs for every bit, so a list change, a new view model or a full refresh all pass the
        // current list, possibly null, to setNotificationItems.
        if ((dirtyFlags & 0x7L) != 0) {

            // api target 1

            BindingAdapters.setNotificationItems(this.listView, viewModelNotifications);
        }
    }
}
