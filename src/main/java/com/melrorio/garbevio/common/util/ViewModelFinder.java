/*
 * Collects the BaseViewModel instances held in fields of a target object by reflection, walking
 * from its runtime class up through maxParent.
 */
package com.melrorio.garbevio.common.util;

import com.melrorio.garbevio.viewmodel.BaseViewModel;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

public class ViewModelFinder implements SubscriptionFinder {

    /**
     * setAccessible lets private fields be read; a field holding null adds null to the set, and an
     * access failure is only logged.
     */
    private void collectViewModelField(Object target, Set<BaseViewModel> output, Field field) {
        try {
            field.setAccessible(true);
            BaseViewModel viewModel = (BaseViewModel) field.get(target);
            output.add(viewModel);
        } catch (IllegalAccessException e) {
            Timber.e(e, "Adding descendants of BaseViewModel into viewModels list failed!");
        }
    }

    private void collectViewModelFields(Object target, Set<BaseViewModel> output, Class current) {
        final Field[] fields = current.getDeclaredFields();
        for (Field field : fields) {
            // Matches fields whose declared type is BaseViewModel or a subclass; fields declared
            // with a wider type are skipped even if they hold a view model.
            if (BaseViewModel.class.isAssignableFrom(field.getType())) {
                collectViewModelField(target, output, field);
            }
        }
    }

    private void warnIfNoMaxParent(Object target, Class maxParent) {
        if (maxParent == null || maxParent == Object.class) {
            Timber.w("Warning - calling findViewModels with maxParent null/Object.class can have performance impact.");
        }
    }

    @Override
    public Set<BaseViewModel> collectSubscriptions(Object target, Class maxParent) {
        // Only logs a warning; the scan still runs.
        warnIfNoMaxParent(target, maxParent);

        final Set<BaseViewModel> viewModels = new HashSet<>();
        Class current = target.getClass();
        // without maxParent the whole class hierarchy is scanned
        while (current != null && current != (maxParent == null ? null : maxParent.getSuperclass())) {
            collectViewModelFields(target, viewModels, current);
            current = current.getSuperclass();
        }
        return viewModels;
    }
}
