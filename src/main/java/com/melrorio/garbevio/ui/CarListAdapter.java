/*
 * Shows an ObservableList of CarItemViewModel rows in a RecyclerView. Each row inflates item_car
 * through data binding, the holder keeps that binding, and binding a position hands that row's
 * view model to the layout.
 */
package com.melrorio.garbevio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.databinding.ConfigBinding;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.CarViewHolder> {

    private final ObservableList<CarItemViewModel> cars;

    public CarListAdapter(ObservableList<CarItemViewModel> cars) {
        this.cars = cars;
    }

    @Override
    public CarViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // attachToParent is false because RecyclerView adds the row view itself.
        ConfigBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_car, viewGroup, false);

        return new CarViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int i) {
        CarItemViewModel model = cars.get(i);

        holder.binding.setVariable(54, model);
        // Applies the new model immediately rather than on the next frame, so a recycled row never
        // briefly shows the previous car.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the car's own id, so an id follows its car rather than its position.
        return cars.get(position).getCar().getId();
    }

    public static class CarViewHolder extends RecyclerView.ViewHolder {

        private final ConfigBinding binding;

        public CarViewHolder(View itemView) {
            super(itemView);

            // bind returns the binding already attached to the inflated root.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
