package com.melrorio.garbevio.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.databinding.NotificationItemBinding;

import java.util.List;

/**
 * Backs a RecyclerView with a list of NotificationViewModel rows. onCreateViewHolder inflates
 * item_notification through data binding, and onBindViewHolder sets that row's view model on the
 * binding and applies it at once.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.BindingHolder> {

    /**
     * The caller's list is stored by reference, so its size and items are read live. After the
     * caller changes it, a notify call is needed for the rows to refresh.
     */
    final List<NotificationViewModel> notifications;

    public NotificationsAdapter(final List<NotificationViewModel> notifications) {
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(final BindingHolder holder, final int position) {
        final NotificationViewModel notification = notifications.get(position);
        // 196 is the generated binding variable id of the item view model
        holder.binding.setVariable(196, notification);
        // Applies the new variable immediately instead of on the next frame, so the row is
        // measured with the current item's data.
        holder.binding.executePendingBindings();
    }

    @Override
    public BindingHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        NotificationItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_notification,
                parent,
                false);
        return new BindingHolder(binding.getRoot());
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private final NotificationItemBinding binding;

        public BindingHolder(final View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
