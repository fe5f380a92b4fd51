/*
 * Orders car items by name, ignoring case under the default locale. Null items and empty names are
 * placed first and count as equal to each other.
 */
package com.melrorio.garbevio.car.authorized;

import android.text.TextUtils;

import com.melrorio.garbevio.ui.CarItemViewModel;

import java.util.Comparator;
import java.util.Locale;

/**
 * <b>Authorized Car Comparator
 *</b>
 * <p>Compares CarItemViewModels for sorting reasons</p>
 */
public class AuthorizedCarComparator implements Comparator<CarItemViewModel> {

    @Override
    public int compare(CarItemViewModel lhs, CarItemViewModel rhs) {
        boolean lCondition = (lhs == null || TextUtils.isEmpty(lhs.getCarName()));
        boolean rCondition = (rhs == null || TextUtils.isEmpty(rhs.getCarName()));

        if (lCondition && rCondition)
            return 0;

        if (lCondition)
            return -1;

        if (rCondition)
            return 1;

        // Example: alpha against Beta compares alpha with beta and is negative, so alpha sorts
        // first.
        return lhs.getCarName().toLowerCase(Locale.getDefault()).compareTo(rhs.getCarName().toLowerCase(Locale.getDefault()));
    }
}
