/*
 * Shows a list of ControlItemViewModel rows in a RecyclerView. onCreateViewHolder inflates
 * item_controls, the holder keeps the binding attached to its root view, and onBindViewHolder sets
 * the row's item into that binding.
 */
package com.melrorio.garbevio.main.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.databinding.ControlsBinding;

import java.util.List;

public class ControlsAdapter extends RecyclerView.Adapter<ControlsAdapter.ControlsViewHolder> {
    private final List<ControlItemViewModel> items;

    public ControlsAdapter(List<ControlItemViewModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ControlsViewHolder holder, int position) {
        ControlItemViewModel item = items.get(position);
        ViewDataBinding binding = holder.binding;
        // 66 is the BR id of the item variable in the layout
        binding.setVariable(66, item);
        // Runs the binding at once, so a recycled row shows its new item right away instead of the
        // previous item until the next scheduled pass.
        binding.executePendingBindings();
    }

    @Override
    public ControlsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ControlsBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_controls, parent, false);
        return new ControlsViewHolder(binding.getRoot());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ControlsViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public ControlsViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind returns the binding already attached to the inflated root, so
            // the holder reuses the one made in onCreateViewHolder instead of creating a second.
            this.binding = DataBindingUtil.bind(itemView);
        }

    }
}
