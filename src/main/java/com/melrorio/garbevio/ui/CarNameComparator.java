/*
 * Orders cars by display name, ignoring case in the default locale. Null cars and cars with an
 * empty name sort first and compare equal to each other; for example: null, then "alpha", then
 * "Beta".
 */
package com.melrorio.garbevio.ui;

import android.text.TextUtils;

import com.melrorio.garbevio.data.model.car.Car;

import java.util.Comparator;
import java.util.Locale;

public class CarNameComparator implements Comparator<Car> {

    @Override
    public int compare(Car car1, Car car2) {
        boolean leftEmpty = car1 == null || TextUtils.isEmpty(car1.getDisplayName());
        boolean rightEmpty = car2 == null || TextUtils.isEmpty(car2.getDisplayName());

        if (leftEmpty && rightEmpty) {
            return 0;
        } else if (leftEmpty) {
            return -1;
        } else if (rightEmpty) {
            return 1;
        } else {
            return car1.getDisplayName().toLowerCase(Locale.getDefault()).compareTo(car2.getDisplayName().toLowerCase(Locale.getDefault()));
        }
    }
}
