/*
 * Holds a three-valued XMBoolean state for a control's indicator and maps it to display text and a
 * single-color tint, each taken from a true, false or unknown slot. setState stores the new value
 * and notifies the data-binding properties that depend on it, so the bound view reads getText and
 * getTint again. Colors default to black when the five-argument constructor is used, and the texts
 * may be null.
 */
package com.melrorio.garbevio.main.controls;

import android.content.res.ColorStateList;
import android.graphics.Color;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import cz.garbevio.communication.model.enums.XMBoolean;

public class ControlIndicatorState extends BaseViewModel {
    private String trueText;
    private String falseText;
    private String unknownText;


    private int trueColor = Color.BLACK;
    private int falseColor = Color.BLACK;
    private int unknownColor = Color.BLACK;

    private XMBoolean state = XMBoolean.UNKNOWN;

    protected ControlIndicatorState(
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

    protected ControlIndicatorState(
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
     * Each call builds a new ColorStateList whose only state spec is the empty array, which
     * matches every view state, so the tint is the single color for the current state.
     */
    public ColorStateList getTint() {
        switch (state) {
            case FALSE:
                return new ColorStateList(
                        new int[][]{
                                new int[]{}
                        }, new int[]{
                        falseColor
                });
            case TRUE:
                return new ColorStateList(
                        new int[][]{
                                new int[]{}
                        }, new int[]{
                        trueColor
                });
            // Any state that is neither TRUE nor FALSE falls to the unknown color, the same rule
            // getText applies to the text.
            case UNKNOWN:
            default:
                return new ColorStateList(
                        new int[][]{
                                new int[]{}
                        }, new int[]{
                        unknownColor
                });
        }
    }

    /**
     * Raises only the enabled-property notification; no field of this class changes in the call.
     */
    public void refreshEnabled(boolean enabled) {
        // BR id of the enabled property
        notifyPropertyChanged(104);
    }

    public String getText() {
        switch (state) {
            case FALSE:
                return falseText;
            case TRUE:
                return trueText;
            case UNKNOWN:
            default:
                return unknownText;
        }
    }

    /**
     * Both notifications are needed because both text and tint derive from state. If one is
     * dropped, that part of the view keeps showing the previous state.
     */
    public void setState(XMBoolean state) {
        this.state = state;
        // BR ids of the properties that depend on the state
        notifyPropertyChanged(78);
        notifyPropertyChanged(77);
    }
}
