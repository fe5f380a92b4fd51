/*
 * Shows TimelineEntry items in a RecyclerView with two row kinds. getItemViewType picks type 0 for
 * entries with a secondary part and 1 for entries with only a primary part; onCreateViewHolder
 * inflates item_ride or item_refueling to match, and onBindViewHolder binds the matching part plus
 * a last-row flag. Each holder gets localization injected and reports clicks by adapter position
 * to the shared ItemClickListener.
 */
package com.melrorio.garbevio.main.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.TimelineEntry;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

  /**
   * The list is kept as passed in, so the caller's changes are shown only after the adapter is
   * notified of them.
   */
  final ItemClickListener listener;
  final List<TimelineEntry> items;

  public static class HistoryViewHolder extends RecyclerView.ViewHolder {
    LocalizedStrings localization;

    private final ViewDataBinding binding;

    public HistoryViewHolder(View itemView, ItemClickListener clickListener) {
      super(itemView);

      // Injection has to run before setVariable below, or localization is still null when it is
      // bound.
      GarbevioApp.get(itemView.getContext()).getAppComponent().injectSettingsScreen(this);

      itemView.setOnClickListener(view -> onItemClicked(clickListener, view));

      this.binding = DataBindingUtil.bind(itemView);
      this.binding.setVariable(162, localization);
    }

    private void onItemClicked(ItemClickListener clickListener, View v) {
      // getAdapterPosition returns -1 when the row is no longer in the adapter, so the listener
      // has to handle that value.
      clickListener.onItemClick(getAdapterPosition());
    }
  }

  public HistoryAdapter(List<TimelineEntry> items, ItemClickListener listener) {
    this.items = items;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(HistoryViewHolder holder, int position) {
    TimelineEntry item = items.get(position);

    switch (holder.getItemViewType()) {
      case 0:
        holder.binding.setVariable(179, item.getSecondary());
        break;
      case 1:
        holder.binding.setVariable(179, item.getPrimary());
        break;
      default:
        throw new RuntimeException("Unknown HistoryItem ViewType.");
    }

    // True only for the last row, e.g. position 4 when there are 5 items.
    holder.binding.setVariable(149, items.size() - 1 != position ? false : true);
    // Applies the bindings right away so a recycled row shows the new values before it is drawn.
    holder.binding.executePendingBindings();
  }

  @Override
  public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding view;

    switch (viewType) {
      case 0:
        view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
            , R.layout.item_ride
            , parent
            , false);
        break;
      case 1:
        view = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
            , R.layout.item_refueling
            , parent
            , false);
        break;
      default:
        throw new RuntimeException("Unknown HistoryItem ViewType.");
    }

    return new HistoryViewHolder(view.getRoot(), listener);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    TimelineEntry item = items.get(position);

    if (item.hasSecondary()) {
      return 0;
    } else if (item.hasPrimary()) {
      return 1;
    } else {
      // An entry with neither part makes the list throw rather than show a blank row.
      throw new RuntimeException("Unknown HistoryItemViewType");
    }
  }
}
