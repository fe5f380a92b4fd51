/*
 * RecyclerView adapter for the More menu that flattens groups into a single list. Each MoreGroup
 * is followed by its MoreItems, and the footer item is appended last. The view type depends on
 * position before class: the last position is always type 2, a MoreGroup elsewhere is type 1, and
 * anything else is type 0. Each type inflates its own data-binding layout, and all three bind the
 * item to the same binding variable.
 */
package com.melrorio.garbevio.main.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

import timber.log.Timber;

import java.util.LinkedList;
import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> {
    /**
     * A LinkedList, so get(position) walks the list. It is replaced entirely by setItems.
     */
    private List<BaseViewModel> items;

    public MoreAdapter(List<MoreGroup> groups, MoreItem footerItem) {
        setItems(groups, footerItem);
    }

    /**
     * Clears target first and adds every group's items whether or not the group is expanded.
     * Example: groups A with a1 and a2, and B with b1, give A, a1, a2, B, b1.
     */
    private void flattenItems(List<BaseViewModel> target, List<MoreGroup> groups) {
        target.clear();

        for (MoreGroup group : groups) {
            target.add(group);
            target.addAll(group.getItems());
        }
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 0:
            case 1:
            case 2:
                BaseViewModel item = items.get(position);
                // 179 is a generated binding variable id. Each of the three layouts must declare
                // that variable, or setVariable does not apply it.
                holder.binding.setVariable(179, item);
                // Binds immediately instead of on the next frame, so a recycled row does not
                // briefly show the previous item.
                holder.binding.executePendingBindings();
                break;
            default:
                Timber.e("Unknown viewType in MoreAdapter. viewType: " + holder.getItemViewType());
        }
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;

        switch (viewType) {
            case 0:
                layoutId = R.layout.item_more;
                break;
            case 1:
                layoutId = R.layout.item_more_group;
                break;
            case 2:
                layoutId = R.layout.item_more_logout;
                break;
            default:
                Timber.e("Unknown viewType in MoreAdapter. viewType: " + viewType);
                return null;
        }

        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new MoreViewHolder(binding.getRoot());
    }

    /**
     * Builds a new list but does not notify the adapter. After construction, callers must call a
     * notify method themselves.
     */
    public void setItems(List<MoreGroup> groups, MoreItem footerItem) {
        items = new LinkedList<>();
        flattenItems(items, groups);

        items.add(footerItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 items, position 4 is type 2 even if that entry is a MoreGroup.
        if(getItemCount() - 1 == position) {
            return 2;
        } else if(items.get(position) instanceof MoreGroup) {
            return 1;
        }

        return 0;
    }


    public static class MoreViewHolder extends RecyclerView.ViewHolder {

        private final ViewDataBinding binding;

        public MoreViewHolder(View itemView) {
            super(itemView);

            // Gets the binding for the root view inflated in onCreateViewHolder, so
            // onBindViewHolder can set the variable on it.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
