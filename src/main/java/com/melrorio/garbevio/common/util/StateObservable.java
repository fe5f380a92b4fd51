package com.melrorio.garbevio.common.util;

import com.melrorio.garbevio.model.CodeList;

/**
 * Source of an observable stream of {@link CodeList} values.
 */
public interface StateObservable {

    /**
     * Create the observable.
     *
     * @return the observable
     */
    rx.Observable<CodeList> observeState();

}
