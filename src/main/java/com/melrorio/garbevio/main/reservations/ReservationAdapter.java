/*
 * RecyclerView adapter that shows one data-bound item_reservation row per
 * ReservationItemViewModel. onCreateViewHolder inflates the row with data binding and passes only
 * the root view to the holder. The holder obtains a binding for that view again. onBindViewHolder
 * puts the item model into that binding and flushes it at once. updateItems swaps the whole list
 * and redraws every row.
 */
package com.melrorio.garbevio.main.reservations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.databinding.ItemReservationBinding;

import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<ReservationAdapter.ReservationViewHolder> {

    private List<ReservationItemViewModel> items;

    public ReservationAdapter(List<ReservationItemViewModel> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ReservationViewHolder h, int pos) {
        ReservationItemViewModel item = items.get(pos);
        h.binding.setVariable(179, item);
        // Applying bindings immediately keeps a recycled row from briefly showing the item it held
        // before.
        h.binding.executePendingBindings();
    }

    @Override
    public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemReservationBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_reservation, parent, false);

        // Only the root view travels to the holder, which must recover its binding through
        // DataBindingUtil.bind.
        return new ReservationViewHolder(binding.getRoot());
    }

    public void updateItems(List<ReservationItemViewModel> items) {
        this.items = items;
        // No diffing is done, so every visible row is rebound after a swap.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, since the constructor and updateItems accept any list
        // reference.
        return items == null ? 0 : items.size();
    }

    public static class ReservationViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        public ReservationViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
