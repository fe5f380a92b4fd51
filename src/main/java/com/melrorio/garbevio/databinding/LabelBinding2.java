/*
 * Abstract binding holding one LabelView and three TextViews for a row, plus protected slots for
 * LocalizedStrings and a Ride. No setter for either slot is declared here, so they are filled from
 * outside this class.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.j.g.ride.Ride;

public abstract class LabelBinding2 extends ViewDataBinding {

    /**
     * Both slots start null and stay null until they are assigned outside this class.
     */
    protected LocalizedStrings localization;
    protected Ride localizationItem;
    protected LabelBinding2(Object _bindingComponent, View _root, int _localFieldCount
          , LabelView label, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }
    public final LabelView label;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
}
