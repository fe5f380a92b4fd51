package com.melrorio.garbevio.rides.base;

/**
 * View model created without tracker and user settings
 */
public class EmptyViewModel extends com.melrorio.garbevio.viewmodel.BaseViewModel {
    /**
     * Creates instance of the class
     */
    protected EmptyViewModel() {
        // Both base arguments are null, so subclasses have no tracker or user settings.
        super(null, null);
    }
}
