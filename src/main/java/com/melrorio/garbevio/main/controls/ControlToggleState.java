/*
 * Maps a three-valued XMBoolean to toggle text and a single-color tint, using the same true, false
 * and unknown slots as the indicator, but it decides the unknown case with XMBoolean.isUnknown
 * instead of a switch. setState notifies three bound properties, and isEmpty reports whether the
 * current text is the literal "--".
 */
package com.melrorio.garbevio.main.controls;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import cz.garbevio.communication.model.enums.XMBoolean;

public class ControlToggleState extends BaseViewModel {

    private String trueText;
    private String falseText;
    private String unknownText;


    private int trueColor = Color.BLACK;
    private int falseColor = Color.BLACK;
    private int unknownColor = Color.BLACK;

    private XMBoolean state = XMBoolean.UNKNOWN;

    protected ControlToggleState(
            UserSettings userSettings,
            ActionHandler actionHandler,
            String trueText,
            String falseText,
            String unknownText) {
        super(userSettings, actionHandler);
        this.trueText = trueText;
        this.falseText = falseText;
        this.unknownText = unknownText;
    }

    protected ControlToggleState(
            UserSettings userSettings,
            ActionHandler actionHandler,
            String trueText,
            String falseText,
            String unknownText,
            int trueColor,
            int falseColor,
            int unknownColor) {
        super(userSettings, actionHandler);
        this.trueText = trueText;
        this.falseText = falseText;
        this.unknownText = unknownText;
        this.trueColor = trueColor;
        this.falseColor = falseColor;
        this.unknownColor = unknownColor;
    }

    /**
     * The order of the tests decides the result: isUnknown is checked first, then TRUE, and every
     * other state, FALSE included, gets falseColor.
     */
    public ColorStateList getTint() {
        if (XMBoolean.isUnknown(state)) {
            return new ColorStateList(
                    new int[][]{
                            new int[]{}
                    }, new int[]{
                    unknownColor
            });
        } else if (state == XMBoolean.TRUE) {
            return new ColorStateList(
                    new int[][]{
                            new int[]{}
                    }, new int[]{
                    trueColor
            });
        }

        return new ColorStateList(
                new int[][]{
                        new int[]{}
                }, new int[]{
                falseColor
        });
    }

    public void refreshEnabled(boolean enabled) {
        // BR id of the enabled property
        notifyPropertyChanged(104);
    }

    /**
     * Uses the same branch order as getTint, so text and tint always describe the same case; for
     * example, TRUE gives trueText together with trueColor.
     */
    public String getText() {
        if (XMBoolean.isUnknown(state)) {
            return unknownText;
        } else if (state == XMBoolean.TRUE) {
            return trueText;
        }

        return falseText;
    }

    /**
     * Three ids are raised here, against two in the indicator. Each must stay in step with the
     * getters the layout binds, or that view keeps showing the old state.
     */
    public void setState(XMBoolean state) {
        this.state = state;
        // BR ids of the properties that depend on the state
        notifyPropertyChanged(79);
        notifyPropertyChanged(77);
        notifyPropertyChanged(221);
    }

    /**
     * Calls equals on the literal rather than on the text, so a null text yields false instead of
     * throwing.
     */
    public boolean isEmpty() {
        return "--".equals(getText());
    }
}
