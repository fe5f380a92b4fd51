/*
 * Describes one row of a controls list: a label, a description, primary and secondary actions, and
 * two child state objects, a toggle and an indicator, that turn an XMBoolean into text and tint.
 * Three constructors cover a plain row, a row with toggle texts, and a row with toggle and
 * indicator texts plus shared colors. Each constructor creates both children, with null texts and
 * black colors where none are supplied. setState and setEnabled pass through to both children so
 * their bound views update together.
 */
package com.melrorio.garbevio.main.controls;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import cz.garbevio.communication.model.enums.XMBoolean;

/**
 * The child states are created in the constructors and no setter replaces them, so views bound
 * through getToggleState or getIndicatorState keep following later setState calls.
 */
public class ControlItemViewModel extends BaseViewModel {

    private String label;
    private String description;
    private ActionState primaryAction;
    private ActionState secondaryAction;
    private ControlToggleState toggleState;
    private ControlIndicatorState indicatorState;

    public ControlItemViewModel(
            ActionHandler actionHandler,
            UserSettings userSettings,
            String label,
            String description,
            ActionState primaryAction,
            ActionState secondaryAction) {
        super(userSettings, actionHandler);
        this.label = label;
        this.description = description;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        // Both children get null texts here, so getText on either returns null whatever the state.
        this.toggleState = new ControlToggleState(userSettings, actionHandler, null, null, null);
        this.indicatorState = new ControlIndicatorState(userSettings, actionHandler, null, null, null);
    }

    // Toggle

    public ControlItemViewModel(
            ActionHandler actionHandler,
            UserSettings userSettings,
            String label,
            String description,
            String trueText,
            String falseText,
            String unknownText,
            ActionState primaryAction,
            ActionState secondaryAction) {
        super(userSettings, actionHandler);
        this.label = label;
        this.description = description;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.toggleState = new ControlToggleState(userSettings, actionHandler, trueText, falseText, unknownText);

        this.indicatorState = new ControlIndicatorState(userSettings, actionHandler, null, null, null);
    }

    // Toggle + Indicator

    public ControlItemViewModel(
            ActionHandler actionHandler,
            UserSettings userSettings,
            String label,
            String description,
            String trueText,
            String falseText,
            String unknownText,
            String indicatorTrueText,
            String indicatorFalseText,
            String indicatorUnknownText,
            int trueColor,
            int falseColor,
            int unknownColor,
            ActionState primaryAction,
            ActionState secondaryAction) {
        super(userSettings, actionHandler);
        this.label = label;
        this.description = description;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        // The same three colors go to both the toggle and the indicator, so a given state shows
        // one color in both places.
        this.toggleState = new ControlToggleState(
                userSettings,
                actionHandler,
                trueText,
                falseText,
                unknownText,
                trueColor,
                falseColor,
                unknownColor);

        this.indicatorState = new ControlIndicatorState(
                userSettings,
                actionHandler,
                indicatorTrueText,
                indicatorFalseText,
                indicatorUnknownText,
                trueColor,
                falseColor,
                unknownColor);
    }

    public ControlIndicatorState getIndicatorState() {
        return indicatorState;
    }

    public ActionState getPrimaryAction() {
        return primaryAction;
    }

    public String getLabel() {
        return label;
    }

    public ControlToggleState getToggleState() {
        return toggleState;
    }

    /**
     * Only the secondary action and the description can change after construction, and neither
     * setter raises a change notification.
     */
    public void setSecondaryAction(ActionState secondaryAction) {
        this.secondaryAction = secondaryAction;
    }

    public ActionState getSecondaryAction() {
        return secondaryAction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Notifies this row's enabled property and then each child's. It returns this so the call can
     * be chained after construction, for example new ControlItemViewModel(...).setEnabled(false).
     */
    public ControlItemViewModel setEnabled(boolean enabled) {
        ControlToggleState toggleState = getToggleState();
        // BR id of the enabled property
        notifyPropertyChanged(104);
        if (toggleState != null) {
            toggleState.refreshEnabled(enabled);
        }
        ControlIndicatorState indicatorState = getIndicatorState();
        if (indicatorState != null) {
            indicatorState.refreshEnabled(enabled);
        }
        return this;
    }

    /**
     * Sends the same value to both children. For example, TRUE in the full constructor's row makes
     * the toggle show trueText and the indicator show indicatorTrueText, both tinted with
     * trueColor.
     */
    public void setState(XMBoolean state) {
        if (toggleState != null) {
            toggleState.setState(state);
        }
        if (indicatorState != null) {
            indicatorState.setState(state);
        }
    }
}
