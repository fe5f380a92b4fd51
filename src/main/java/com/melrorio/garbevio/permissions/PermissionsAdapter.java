package com.melrorio.garbevio.permissions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.databinding.PermissionBindingBase;

/**
 * Adapter, which provides information about permissions to the view
 */
public class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.PermissionViewHolder> {
    /**
     * The list is read live and never copied, so changes to it must be reported to the adapter for
     * the rows to refresh.
     */
    private final ObservableList<PermissionItemViewModel> items;

    /**
     * Creates instance of the class
     *
     * @param items list containing permission view models
     */
    public PermissionsAdapter(ObservableList<PermissionItemViewModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        PermissionItemViewModel viewModel = items.get(position);
        // The id passed to setVariable must match a variable declared in item_permission. An
        // unknown id is ignored and the row stays unbound.
        holder.binding.setVariable(216, viewModel);
        holder.binding.executePendingBindings();
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView attaches the row itself.
        PermissionBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.item_permission, parent, false);
        return new PermissionViewHolder(binding.getRoot());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * View holder, which holds one instance of permission information inside view
     */
    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        private final PermissionBindingBase binding;

        /**
         * Creates instance of the class
         *
         * @param itemView view containing permission detail information
         */
        public PermissionViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
