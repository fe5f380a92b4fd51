/*
 * Static helpers that push model values into Android views: visibility, margins, fonts, text,
 * check state, click actions, pager pages and list adapters. Most can run many times for the same
 * view, so one-time setup is guarded by the view's tag. The first call creates an adapter,
 * subscription or SpinnerBinder and stores it there, and later calls only refresh. ViewPager page
 * and listener are kept in keyed tags, so setPageChangeListener can restore the page saved by
 * setCurrentPage. The two-way helpers pair an ObservableText or ObservableToggle with an RxBinding
 * subscription and compare values before writing back.
 */
package com.melrorio.garbevio.binding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.DecimalInputFilter;
import com.melrorio.garbevio.common.util.FontManager;
import com.melrorio.garbevio.common.view.SpinnerBinder;
import com.melrorio.garbevio.common.view.TimePeriodNavigator;
import com.melrorio.garbevio.model.DriveSession;
import com.melrorio.garbevio.model.TimelineEntry;
import com.melrorio.garbevio.main.carinfo.CarInfoPagerAdapter;
import com.melrorio.garbevio.main.controls.ControlItemViewModel;
import com.melrorio.garbevio.main.controls.ControlsAdapter;
import com.melrorio.garbevio.main.history.ItemClickListener;
import com.melrorio.garbevio.main.more.MoreAdapter;
import com.melrorio.garbevio.main.more.MoreGroup;
import com.melrorio.garbevio.main.more.MoreItem;
import com.melrorio.garbevio.main.reservations.ReservationAdapter;
import com.melrorio.garbevio.main.reservations.ReservationItemViewModel;
import com.melrorio.garbevio.notification.NotificationViewModel;
import com.melrorio.garbevio.notification.NotificationsAdapter;
import com.melrorio.garbevio.permissions.PermissionItemViewModel;
import com.melrorio.garbevio.permissions.PermissionsAdapter;
import com.melrorio.garbevio.ui.CarItemViewModel;
import com.melrorio.garbevio.ui.CarListAdapter;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

import java.util.List;

public class BindingAdapters {

    @SuppressLint("ClickableViewAccessibility")
    public static void setOnTouchPosition(View view, TouchPositionListener listener) {
        // The listener is checked at touch time, and a null listener just lets the event through.
        view.setOnTouchListener((v, event) -> {
            if (listener == null) {
                return false;
            }

            // Only the initial press is reported, as a fraction of the measured size: a touch at x
            // 50 in a view 200 px wide gives 0.25.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                listener.onTouch(event.getX() / v.getMeasuredWidth(), event.getY() / v.getMeasuredHeight());
            }
            // Returning false leaves the event unconsumed, so the view's own click and touch
            // handling still run.
            return false;
        });
    }

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setVisibleOrInvisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Same as setVisibleOrGone: a hidden view takes no layout space.
     */
    public static void setVisible(View view, boolean visible) {
        setVisibleOrGone(view, visible);
    }

    public static void setStackedItems(RecyclerView view, List<ControlItemViewModel> items) {
        // The tag marks first-time setup, so the adapter is created and stored only once. Later
        // calls do not pass their list on; they only notify the adapter made on the first call.
        if (view.getTag() == null) {
            ControlsAdapter adapter = new ControlsAdapter(items);
            view.setTag(adapter);
            view.swapAdapter(adapter, true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
            // Stacking from the end anchors the list content to the bottom edge of the view.
            layoutManager.setStackFromEnd(true);
            view.setLayoutManager(layoutManager);
        }

        view.getAdapter().notifyDataSetChanged();
    }

    /**
     * Uses the app's own DividerItemDecoration with the shared divider drawable. Each call adds
     * one more decoration, so repeated calls on one view stack dividers.
     */
    public static void addItemDivider(RecyclerView view, int orientation) {
        com.melrorio.garbevio.common.view.DividerItemDecoration decoration = new com.melrorio.garbevio.common.view.DividerItemDecoration(view.getContext(), orientation);
        decoration.setDivider(view.getContext().getResources().getDrawable(R.drawable.divider));
        view.addItemDecoration(decoration);
    }

    public static void addDividerDecoration(RecyclerView view, int addDivider) {
        // Same as addItemDivider but with the androidx DividerItemDecoration; addDivider is passed
        // to it as the orientation.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(view.getContext(), addDivider);
        dividerDecoration.setDrawable(view.getContext().getResources().getDrawable(R.drawable.divider));
        view.addItemDecoration(dividerDecoration);
    }

    public static void loadImage(ImageView view, Uri uri, Drawable placeholder) {
        // Picasso scales the image to the view's size and center-crops it. The placeholder is set
        // only as the error drawable, shown if loading fails.
        RequestCreator requestCreator = Picasso.get().load(uri);
        requestCreator.centerCrop();
        requestCreator.fit();
        requestCreator.error(placeholder);
        requestCreator.into(view);
    }

    public static void bindSpinnerSelection(Spinner spinner, SpinnerBinder.SelectionCallback callback) {
        // Only the first call creates a SpinnerBinder; a callback passed on later calls is not
        // used.
        if (spinner.getTag() == null) {
            spinner.setTag(new SpinnerBinder(spinner, callback));
        }
    }

    /**
     * Scrolls to top if the request was not yet consumed.
     * Performs the scroll on each notification if the request is not consumed.
     * @param view recycler view to scroll up
     * @param scrollRequest scroll request to process
     */
    public static void scrollToTopIfRequested(RecyclerView view, ScrollRequest scrollRequest) {
        // consume() clears the pending flag, so one request() produces one scroll however many
        // times this runs.
        if (scrollRequest.consume()) {
            view.scrollToPosition(0);
        }
    }

    public static void scrollToPosition(RecyclerView view, int newPosition) {
        view.scrollToPosition(newPosition);
    }

    public static void setCurrentPage(ViewPager viewPager, int currentPage) {
        // The page is also kept in a keyed tag, so setPageChangeListener can re-apply it after
        // swapping listeners.
        viewPager.setTag(R.id.binding_viewpager_position, currentPage);
        // Posted so the page switch runs on a later pass of the view's queue, without smooth
        // scrolling.
        viewPager.post(() -> viewPager.setCurrentItem(currentPage, false));
    }

    public static void setMarginLeft(View view, float leftPercents) {
        // The cast requires the parent to give margin-aware layout params. The value is rounded to
        // whole pixels, so 12.6 becomes 13, and the other three margins are kept.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(Math.round(leftPercents), layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void setPageChangeListener(ViewPager viewPager,
                                             ViewPager.OnPageChangeListener newListener) {
        Object oldListener = viewPager.getTag(R.id.binding_viewpager_listener);
        // Binding the same listener again returns early, so it is never added twice.
        if (newListener == oldListener) {
            return;
        }

        // Removing the previously tagged listener keeps at most one bound listener attached.
        if (oldListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) oldListener);
        }

        viewPager.addOnPageChangeListener(newListener);
        viewPager.setTag(R.id.binding_viewpager_listener, newListener);

        // Re-applies the page stored by setCurrentPage, if one was stored, after the listener
        // change.
        Integer position = (Integer) viewPager.getTag(R.id.binding_viewpager_position);
        if (position != null) {
            viewPager.post(() -> viewPager.setCurrentItem(position, false));
        }
    }

    public static void setPagerItems(ViewPager viewPager, List<DriveSession> items) {
        // The cast assumes any existing adapter is a CarInfoPagerAdapter; one is created only when
        // the pager has none.
        CarInfoPagerAdapter adapter = (CarInfoPagerAdapter) viewPager.getAdapter();
        if (adapter == null) {
            adapter = new CarInfoPagerAdapter(viewPager.getContext(), items);
            viewPager.setAdapter(adapter);
        }

        // Items are replaced only when a different list instance arrives. The refresh below runs
        // on every call, so changes inside the same list still show.
        if (adapter.getItems() != items) {
            adapter.setItems(items);
        }
        adapter.notifyDataSetChanged();
    }

    public static void setHorizontalMargin(View view, float margin) {
        // Left and right get the same margin, rounded to pixels like setMarginLeft.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(Math.round(margin), layoutParams.topMargin, Math.round(margin), layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void setVerticalMargin(View view, float margin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Top and bottom get the same rounded margin, and left and right are kept.
        layoutParams.setMargins(layoutParams.leftMargin, Math.round(margin), layoutParams.rightMargin, Math.round(margin));
        view.setLayoutParams(layoutParams);
    }

    public static void setPagerColor(ViewPager viewPager, int color) {
        viewPager.setBackgroundColor(color);
    }

    public static void setMarginTop(View view, float topPercents) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, Math.round(topPercents), layoutParams.rightMargin, layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    public static void setObservableItems(RecyclerView view, androidx.databinding.ObservableList<CarItemViewModel> observableItems) {
        // Same tag-guarded setup as setStackedItems, but with a plain top-down layout manager.
        if (view.getTag() == null) {
            CarListAdapter adapter = new CarListAdapter(observableItems);
            view.setTag(adapter);
            view.swapAdapter(adapter, true);

            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }

        view.getAdapter().notifyDataSetChanged();
    }

    public static void setCheckedState(CompoundButton button, ObservableToggle checkedState) {
        // On the first call the model value is copied to the button before subscribing, so both
        // agree from the start. The subscription is kept in the tag so it is made only once.
        if (button.getTag() == null) {
            button.setChecked(checkedState.getValue());
            button.setTag(RxCompoundButton.checkedChanges(button)
                    .subscribe(checkedState::setValue));
        }

        // Later calls write only when model and button disagree, so a change that came from the
        // button and echoed through the model does not set it again.
        if (checkedState.getValue() != button.isChecked()) {
            button.setChecked(checkedState.getValue());
        }
    }

    public static void setChecked(CompoundButton button, boolean checked) {
        if (button.getTag() == null) {
            button.setChecked(checked);
        }

        if (checked != button.isChecked()) {
            button.setChecked(checked);
        }
    }

    public static void setActionVisibleOrGone(View view, ActionState actionState) {
        bindAction(view, actionState, View.GONE);
    }

    private static void bindAction(View view, ActionState actionState, int hiddenVisibility) {
        // The null check happens at click time, so a null action leaves a clickable view that does
        // nothing.
        view.setOnClickListener(v -> {
            if (actionState != null) {
                actionState.performClick();
            }
        });

        // A null action always disables the view.
        view.setEnabled(actionState != null && actionState.getEnabled().get());

        // A negative hiddenVisibility leaves visibility untouched. Otherwise GONE or INVISIBLE is
        // applied when the action is null or not visible.
        if (hiddenVisibility >= 0) {
            view.setVisibility((actionState != null && actionState.getVisible().get()) ? View.VISIBLE : hiddenVisibility);
        }
    }

    public static void setActionVisible(View view, ActionState actionState) {
        // Passing -1 binds only the click and enabled state; visibility is not touched.
        bindAction(view, actionState, -1);
    }

    public static void setAction(View view, ActionState actionState) {
        // Same binding as setActionVisible; setActionState and bindActionState below do the same.
        bindAction(view, actionState, -1);
    }

    public static void setActionState(View view, ActionState actionState) {
        bindAction(view, actionState, -1);
    }

    public static void bindActionState(View view, ActionState actionState) {
        bindAction(view, actionState, -1);
    }

    public static void setActionVisibleOrInvisible(View view, ActionState actionState) {
        bindAction(view, actionState, View.INVISIBLE);
    }

    public static void setTextBinding(EditText editText, ObservableText observableText) {
        // On the first call the model text is pushed into the field, then text changes are
        // subscribed as strings. The subscription is kept in the tag.
        if (editText.getTag() == null) {
            editText.setText(observableText.getText());
            editText.setTag(RxTextView.textChanges(editText)
                    .map(CharSequence::toString)
                    .subscribe(observableText::setText));
        }

        // Text is written only when it differs, because setting equal text again would reset the
        // cursor and re-fire the text subscription.
        if (!observableText.getText().equals(editText.getText().toString())) {
            editText.setText(observableText.getText());
        }
    }

    public static void setEditorActionListener(EditText editText, ActionState actionState, int actionId) {
        // Each call adds a new subscription. The action runs for the given action id and also for
        // id 0.
        RxTextView.editorActions(editText).subscribe(id -> {
            if (id == actionId || id == 0) {
                actionState.performClick();
            }
        });
    }

    /**
     * Sets the font family for text view.
     * @param view view to set the font on
     * @param fontFamilyFile font to look up
     */
    public static void setFontFamily(TextView view, String fontFamilyFile) {
        view.setTypeface(FontManager.getInstance().getTypeface(fontFamilyFile));
    }

    /**
     * Alias of setFontFamily, as is TextViewFontFamily below.
     */
    public static void setFont(TextView view, String fontFamilyFile) {
        setFontFamily(view, fontFamilyFile);
    }

    public static void TextViewFontFamily(TextView view, String fontFamilyFile) {
        setFontFamily(view, fontFamilyFile);
    }

    /**
     * Sets the default font family for all label items in bottom navigation.
     * @param view bottom navigation view to set the font to
     * @param fontFamilyFile font to look up
     */
    public static void setDefaultFont(BottomNavigation view, String fontFamilyFile) {
        view.setDefaultTypeface(FontManager.getInstance().getTypeface(fontFamilyFile));
    }

    public static void setViewModelItems(RecyclerView view, androidx.databinding.ObservableList<TimelineEntry> observableItems, ItemClickListener itemClickListener) {
        // Same tag-guarded setup, and the click listener from the first call is the one given to
        // the adapter. Listeners passed on later calls are not applied.
        if (view.getTag() == null) {
            com.melrorio.garbevio.main.history.HistoryAdapter adapter = new com.melrorio.garbevio.main.history.HistoryAdapter(observableItems, itemClickListener);
            view.setTag(adapter);
            view.swapAdapter(adapter, true);

            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }

        view.getAdapter().notifyDataSetChanged();
    }


    public static void setMaxLength(EditText editText, int maxLength) {
        // Replaces every existing input filter with a single DecimalInputFilter built from the
        // field and maxLength.
        editText.setFilters(new InputFilter[]{new DecimalInputFilter(editText, maxLength)});
    }

    public static void setSpinnerItems(Spinner spinner, List<?> items) {
        // A new adapter using the item_spinner layout is built on every call, and each item is
        // shown through its toString.
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), R.layout.item_spinner, items));
    }

    public static void setInputEnabled(EditText editText, boolean enabled) {
        editText.setEnabled(enabled);
    }

    /**
     * While locked the scroll view's own touch handling is skipped, so it does not scroll.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setLocked(ScrollView view, boolean locked) {
        // Passing null on unlock restores the scroll view's normal touch handling.
        view.setOnTouchListener(locked ? (v, event) -> true : null);
    }

    public static void setSelectedState(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    public static float floatOrZero(Float number) {
        // A null value maps to 0 for views that need a primitive; intOrZero does the same for
        // integers.
        return number == null ? 0f : number;
    }

    public static int intOrZero(Integer number) {
        return number == null ? 0 : number;
    }

    public static String integerToText(Integer number) {
        // A null value shows as "--", like longToText below.
        return number == null ? "--" : number.toString();
    }

    /**
     * Converts pixels to density-independent pixels with the display density.
     */
    public static float pxToDp(float px) {
        // Uses the system display density: 300 px at density 2.0 gives 150 dp.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static String longToText(Long number) {
        return number == null ? "--" : number.toString();
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    public static void setTextResource(TextView textView, int resource) {
        // Zero means no resource, so the current text is left as it is.
        if (resource != 0) {
            textView.setText(textView.getContext().getString(resource));
        }
    }

    public static Drawable createColorDrawable(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return new ColorDrawable(Color.parseColor(color));
    }

    public static void hideKeyboard(View view, boolean shouldHide) {
        // A false value does nothing, and this method never shows the keyboard.
        if (shouldHide) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setItemsWithHandler(RecyclerView view, List<MoreGroup> moreGroups, MoreItem selectedItem) {
        // Unlike the other list helpers, later calls push the new groups and selection into the
        // existing adapter before refreshing.
        if (view.getTag() == null) {
            MoreAdapter adapter = new MoreAdapter(moreGroups, selectedItem);
            view.setTag(adapter);
            view.swapAdapter(adapter, true);

            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        } else {
            MoreAdapter adapter = (MoreAdapter) view.getAdapter();
            adapter.setItems(moreGroups, selectedItem);
            adapter.notifyDataSetChanged();
        }
    }

    public static void setNotificationItems(RecyclerView view, androidx.databinding.ObservableList<NotificationViewModel> items) {
        // Same tag-guarded setup as setObservableItems; setPermissionItems below follows it too.
        if (view.getTag() == null) {
            NotificationsAdapter adapter = new NotificationsAdapter(items);
            view.setTag(adapter);
            view.swapAdapter(adapter, true);

            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }

        view.getAdapter().notifyDataSetChanged();
    }

    public static void setPeriodButtonClickListener(TimePeriodNavigator view, TimePeriodNavigator.OnTimePeriodButtonClickedListener listener) {
        view.setOnTimePeriodButtonClickedListener(listener);
    }

    public static void setPeriodChangedListener(TimePeriodNavigator view, TimePeriodNavigator.OnTimePeriodChangedListener listener) {
        view.setOnTimePeriodChangedListener(listener);
    }

    public static void setPermissionItems(RecyclerView view, androidx.databinding.ObservableList<PermissionItemViewModel> permissionItems) {
        if (view.getTag() == null) {
            PermissionsAdapter adapter = new PermissionsAdapter(permissionItems);
            view.setTag(adapter);
            view.swapAdapter(adapter, true);

            view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }

        view.getAdapter().notifyDataSetChanged();
    }

    public static void requestFocusWithKeyboard(final EditText view, boolean requestFocus) {
        if (requestFocus) {
            view.requestFocus();
            // Show keyboard
            view.postDelayed(() -> {
                // The cursor goes to the end of the text, so after "abc" it sits at 3. The
                // keyboard is requested 50 ms after the focus request.
                view.setSelection(view.getText().length());
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                inputMethodManager.showSoftInputFromInputMethod(view.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT);
            }, 50);
        }
    }

    public static void setReservationItems(RecyclerView recyclerView, List<ReservationItemViewModel> models) {
        // Here the adapter's type, not the tag, decides the path. An existing ReservationAdapter
        // is updated in place; anything else is replaced together with a new layout manager.
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof ReservationAdapter) {
            ((ReservationAdapter) recyclerView.getAdapter()).updateItems(models);
        } else {
            recyclerView.swapAdapter(new ReservationAdapter(models), true);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }
}
