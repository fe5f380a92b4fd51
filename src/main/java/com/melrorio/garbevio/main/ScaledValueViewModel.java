/*
 * Computes one scaled integer from a Threshold's limit at construction and stores it next to the
 * settings and handler that BaseViewModel keeps.
 */
package com.melrorio.garbevio.main;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.model.Threshold;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

public class ScaledValueViewModel extends BaseViewModel {
    private final int scaledValue;

    public ScaledValueViewModel(ActionHandler context, UserSettings settings, Threshold threshold) {
        super(settings, context);
        // Integer division truncates toward zero: a limit of 100 gives 5, any limit from 0 to 17
        // gives 0, and a limit of -20 gives -1.
        scaledValue = threshold.getLimit() / 18;
    }
}
