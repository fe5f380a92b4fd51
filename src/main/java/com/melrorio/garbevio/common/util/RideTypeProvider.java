/*
 * Exposes the ride-type code list from the repository as the observable state of this provider.
 */
package com.melrorio.garbevio.common.util;

import com.melrorio.garbevio.model.CodeList;
import com.melrorio.garbevio.data.repository.CarRepository;

import cz.garbevio.communication.model.enums.XMCodeListKey;

public class RideTypeProvider implements StateObservable {
    private final CarRepository codeListService;

    public RideTypeProvider(CarRepository codeListService) {
        this.codeListService = codeListService;
    }

    @Override
    public rx.Observable<CodeList> observeState() {
        // Returns the repository stream for the RIDE_TYPE key as it is, with no caching or
        // transformation.
        return codeListService.getCodeList(XMCodeListKey.RIDE_TYPE);
    }
}
