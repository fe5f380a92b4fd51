/*
 * Inflates data-binding layouts without a parent and checks which binding class each layout
 * produces. For three of them it also checks what they show once variables are set. FontManager is
 * set up before each test, ahead of any inflation. Each test calls executePendingBindings so the
 * values reach the views before they are read.
 */
package com.melrorio.garbevio.databinding;

import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.FontManager;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.controls.ControlItemViewModel;
import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.model.Reading;
import com.melrorio.garbevio.notification.NotificationViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void initFonts() {
        FontManager.init(context);
    }

    private ViewDataBinding inflate(int layoutId) {
        // A null parent with attachToRoot false gives the binding of a detached view tree, which
        // is enough to read texts and sizes.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    @Test
    public void screenLayoutsGetTheBindingTheirScreensCastTo() {
        assertTrue(inflate(R.layout.fragment_authorized_cars) instanceof CarLayoutBinding);
        assertTrue(inflate(R.layout.fragment_lock_widget_preferences) instanceof WidgetBinding);
        assertTrue(inflate(R.layout.fragment_puk_code) instanceof PukBinding);
        assertTrue(inflate(R.layout.item_notification) instanceof NotificationItemBinding);
    }

    @Test
    public void notificationRowShowsTheModelsMessage() {
        NotificationItemBinding binding = (NotificationItemBinding) inflate(R.layout.item_notification);
        NotificationViewModel model = new NotificationViewModel(null, null, new Reading(2, new Date(0), "Door open", false));

        // setVariable returns true only when the layout declares a variable with that id, so this
        // checks that 196 is bound in the row's layout.
        assertTrue(binding.setVariable(196, model));
        binding.executePendingBindings();

        assertEquals(model.getMessage(), binding.titleText.getText().toString());
        // Only the end of the message is checked: it must close with the reading's text after " -
        // ".
        assertTrue(binding.titleText.getText().toString().endsWith(" - Door open"));
    }

    @Test
    public void monthListsRefuelingRowShowsItsVolumeInLitres() {
        LabelBinding binding = (LabelBinding) inflate(R.layout.item_refueling);

        // The return values are not checked here; the label view's value and units show whether
        // both variables were taken.
        binding.setVariable(179, new Refueling(7001L).setVolume(30f));
        binding.setVariable(162, new LocalizedStrings(context));
        binding.executePendingBindings();

        // A volume of 30f must show as "30" with no decimal part, and the unit comes separately as
        // "l".
        assertEquals("30", binding.labelView.getValue());
        assertEquals("l", binding.labelView.getUnits());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void controlsRowValueTakesTheIconSizeInPixels() {
        ControlsItemBinding binding = (ControlsItemBinding) inflate(R.layout.item_controls);
        binding.setControlsViewModel(new ControlItemViewModel(fake(ActionHandler.class), fake(UserSettings.class),
                "Windows", "Open or close", new ActionState(() -> { }), new ActionState(() -> { })));
        binding.executePendingBindings();

        // The value view is taken as the root's second child, so a change in the row's child order
        // breaks this cast or the assertion.
        TextView value = (TextView) ((ViewGroup) binding.getRoot()).getChildAt(1);

        assertEquals(context.getResources().getDimension(R.dimen.large_icon_size), value.getTextSize(), 0.01f);
    }
}
