package com.melrorio.garbevio.common.util;

import com.melrorio.garbevio.viewmodel.BaseViewModel;

import java.util.Set;

/**
 * Finds the view models reachable from a source object through properties of a given type.
 */
public interface SubscriptionFinder {

    /**
     * Collects the {@link BaseViewModel} objects found for the given source and type.
     *
     * @param source       the source object to start the search from
     * @param propertyType the type to search with
     *
     * @return the set of found objects
     */
    Set<BaseViewModel> collectSubscriptions(Object source, Class propertyType);
}
