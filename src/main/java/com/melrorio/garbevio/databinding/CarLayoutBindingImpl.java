/*
 * Binds the car list screen to a CarListViewModel. The screen has a filterable RecyclerView of car
 * items, a search field with two-way text binding, hint and status texts, two texts driven by
 * commands and an included loading overlay. Each observed source marks one bit in mDirtyFlags
 * under the object's lock, and setCarModel, the onChange handlers and invalidateAll request a
 * rebind. executeBindings takes and clears the bits, reads only the view model properties whose
 * masks match, and only then writes the matching views. Edits in the search field travel the other
 * way, through queryListener into setSearchQuery.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.BR;
import com.melrorio.garbevio.car.authorized.CarListViewModel;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.ui.CarItemViewModel;

public class CarLayoutBindingImpl extends CarLayoutBinding  {

    /**
     * Slot 19, the FrameLayout loadingContainer, hosts the included loading_overlay layout. Its
     * binding lands in slot 20 of the 25-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(19, new String[] {"loading_overlay"},
            new int[] {20}, new int[] {com.melrorio.garbevio.R.layout.loading_overlay});
        // These four views carry no binding tags and are found by id into slots 21 to 24. For that
        // reason the constructor does not call setTag(null) on them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melrorio.garbevio.R.id.icons_info, 21);
        sViewsWithIds.put(com.melrorio.garbevio.R.id.bluetooth_container, 22);
        sViewsWithIds.put(com.melrorio.garbevio.R.id.gsm_container, 23);
        sViewsWithIds.put(com.melrorio.garbevio.R.id.offline_container, 24);
    }
    /**
     * Views that the base constructor does not receive are kept here as private fields.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final TextView offlineHintText;
    @NonNull
    private final TextView deauthorizeText;
    @NonNull
    private final TextView statusTitle;
    @NonNull
    private final TextView logoutText;
    @NonNull
    private final FrameLayout loadingContainer;
    @NonNull
    private final LoadingOverlayBinding loadingOverlay;
    @NonNull
    private final TextView noCarHintLine1Text;
    @NonNull
    private final TextView noCarHintLine2Text;
    @NonNull
    private final TextView bluetoothHintText;
    @NonNull
    private final TextView gsmHintText;
    // Writes the edited search text back to the view model
    private InverseBindingListener queryListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after each text change in inputField. With no view model set, the edited text
            // is dropped. If the view model then reports field id 116, executeBindings writes the
            // text back through TextViewBindingAdapter.setText, which leaves equal text untouched.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField);
            CarListViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setSearchQuery(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public CarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the number of binding slots: tagged views at 0 to 19, the overlay binding at 20
        // and the views found by id at 21 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private CarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of local observed fields, ids 0 to 4, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            );
        // Clears the binding tags left in the inflated layout once the views have been mapped.
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        this.container.setTag(null);
        this.footerLayout.setTag(null);
        this.inputField.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.offlineHintText = (android.widget.TextView) bindings[11];
        this.offlineHintText.setTag(null);
        this.deauthorizeText = (android.widget.TextView) bindings[16];
        this.deauthorizeText.setTag(null);
        this.statusTitle = (android.widget.TextView) bindings[17];
        this.statusTitle.setTag(null);
        this.logoutText = (android.widget.TextView) bindings[18];
        this.logoutText.setTag(null);
        this.loadingContainer = (android.widget.FrameLayout) bindings[19];
        this.loadingContainer.setTag(null);
        this.loadingOverlay = (com.melrorio.garbevio.databinding.LoadingOverlayBinding) bindings[20];
        // Makes the overlay a child binding so its rebinds run through this one.
        setContainedBinding(this.loadingOverlay);
        this.noCarHintLine1Text = (android.widget.TextView) bindings[3];
        this.noCarHintLine1Text.setTag(null);
        this.noCarHintLine2Text = (android.widget.TextView) bindings[4];
        this.noCarHintLine2Text.setTag(null);
        this.bluetoothHintText = (android.widget.TextView) bindings[7];
        this.bluetoothHintText.setTag(null);
        this.gsmHintText = (android.widget.TextView) bindings[9];
        this.gsmHintText.setTag(null);
        this.actionView.setTag(null);
        this.actionLayout.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer of mDirtyFlags, so its 0x800 replaces the all-ones
        // start value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment to 0x800. Every mask in executeBindings contains
                // 0x800, so a full refresh re-reads every property and also runs the setup block
                // that only 0x800 enables.
                mDirtyFlags = 0x800L;
        }
        loadingOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The overlay's pending work counts here because executeBindings ends by running it.
        if (loadingOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14 is the id that setCarModel also passes to notifyPropertyChanged. Other ids return
        // false.
        if (14 == variableId) {
            setCarModel((com.melrorio.garbevio.car.authorized.CarListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCarModel(@Nullable com.melrorio.garbevio.car.authorized.CarListViewModel viewModel) {
        // Observes the new view model as local field 3 so that its property changes reach
        // onChangeViewModel.
        updateRegistration(3, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in every property mask but not in the setup block. A new view model
            // therefore re-reads all its properties without attaching fonts or the text watcher
            // again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 the visibleCars list, 1 the
        // loading flag, 2 the deauthorize command, 3 the view model, 4 the authorize command.
        switch (localFieldId) {
            case 0 :
                return onChangeVisibleCars((ObservableList<com.melrorio.garbevio.ui.CarItemViewModel>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeActionState((ActionState) object, fieldId);
            case 3 :
                return onChangeViewModel((com.melrorio.garbevio.car.authorized.CarListViewModel) object, fieldId);
            case 4 :
                return onChangeAuthorizeCommand((ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibleCars(ObservableList<com.melrorio.garbevio.ui.CarItemViewModel> VisibleCars, int fieldId) {
        // Handlers with a single source react only to BR._all and map it to their own bit. Any
        // narrower field id returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionState(ActionState ActionState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    // The numeric field ids are the bindable properties of the view model
    private boolean onChangeViewModel(com.melrorio.garbevio.car.authorized.CarListViewModel ViewModel, int fieldId) {
        // Each recognised id sets one bit, and only one read mask tests that bit, so just that
        // property is re-read. Example: id 248 sets 0x200. Of all the masks only 0xa08 matches, so
        // executeBindings calls getSelectedIndex and scrolls the list, leaving texts and
        // visibility alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 118) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 119) {
            // Id 119 shares bit 0x1 with in-place changes of the registered list. In both cases
            // visibleCars is read again, registered again and handed to the adapter.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 248) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 174) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthorizeCommand(ActionState AuthorizeCommand, int fieldId) {
        // Bit 0x10 belongs to the authorize command, which drives the visibility of the logout
        // text.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so changes that arrive during this pass
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a nested object is null. The views then
        // receive false flags, index 0, a null list and null texts.
        boolean viewModelSearchEmpty = false;
        boolean viewModelLoading = false;
        boolean viewModelSearchNotEmpty = false;
        ObservableList<CarItemViewModel> viewModelVisibleCars = null;
        int viewModelSelectedIndex = 0;
        boolean viewModelIsEmpty = false;
        boolean viewModelIsEmptyViewNot = false;
        boolean flag = false;
        boolean viewModelHasManyCarsViewNot = false;
        CarListViewModel viewModel = mViewModel;
        ObservableBoolean viewModelLoading1 = null;
        ActionState viewModelAuthorizeCommand = null;
        String viewModelSearchQuery = null;
        ActionState viewModelDeauthorizeCommand = null;
        LocalizedStrings viewModelLocalization = null;
        boolean viewModelHasManyCars = false;
        String localizationCarListFilterLabel = null;
        String localizationLoginContactsLabel = null;
        String localizationCarListLogoutButton = null;
        String localizationCarListBluetoothHint = null;
        String localizationCarListGsmHint = null;
        String localizationFilterNoResultsText = null;
        String localizationNoCarHintLine2 = null;
        String localizationNoCarHintLine1 = null;
        String localizationCarListOfflineHint = null;

        // 0xfff spans all twelve bits, so any pending change enters the read phase. All reads
        // finish before any view is written.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask joins the property's own bit with 0x8 and 0x800, and here 0x100 comes from
            // field id 117. Both the value and its negation are kept because the list and the
            // no-results text take opposite states.
            if ((dirtyFlags & 0x908L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchEmpty
                        viewModelSearchEmpty = viewModel.isSearchEmpty();
                    }

                    // read !viewModel.searchEmpty
                    viewModelSearchNotEmpty = !viewModelSearchEmpty;
            }
            // Localization has no bit of its own, so its texts refresh only on a new view model or
            // a full refresh. A null LocalizedStrings leaves every text null.
            if ((dirtyFlags & 0x808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.localization
                        viewModelLocalization = viewModel.getLocalization();
                    }


                    if (viewModelLocalization != null) {
                        // read viewModel.localization.carListFilterLabel
                        localizationCarListFilterLabel = viewModelLocalization.getCarListFilterLabel();
                        // read viewModel.localization.noCarHintLine2
                        localizationNoCarHintLine2 = viewModelLocalization.getChooseCarsHintLine2();
                        // read viewModel.localization.loginContactsLabel
                        localizationLoginContactsLabel = viewModelLocalization.getLoginContactsLabel();
                        // read viewModel.localization.carListLogoutButton
                        localizationCarListLogoutButton = viewModelLocalization.getCarListLogoutButton();
                        // read viewModel.localization.carListBluetoothHint
                        localizationCarListBluetoothHint = viewModelLocalization.getCarListBluetoothHint();
                        // read viewModel.localization.carListGsmHint
                        localizationCarListGsmHint = viewModelLocalization.getCarListGsmHint();
                        // read viewModel.localization.filterNoResultsText
                        localizationFilterNoResultsText = viewModelLocalization.getFilterNoResultsText();
                        // read viewModel.localization.noCarHintLine1
                        localizationNoCarHintLine1 = viewModelLocalization.getChooseCarsHintLine1();
                        // read viewModel.localization.carListOfflineHint
                        localizationCarListOfflineHint = viewModelLocalization.getCarListOfflineHint();
                    }
            }
            if ((dirtyFlags & 0xa08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedIndex
                        viewModelSelectedIndex = viewModel.getSelectedIndex();
                    }
            }
            // Bit 0x40 in this mask comes from field id 47.
            if ((dirtyFlags & 0x848L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.empty
                        viewModelIsEmpty = viewModel.isEmpty();
                    }

                    // read !viewModel.empty
                    viewModelIsEmptyViewNot = !viewModelIsEmpty;
            }
            if ((dirtyFlags & 0x888L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchQuery
                        viewModelSearchQuery = viewModel.getSearchQuery();
                    }
            }
            if ((dirtyFlags & 0x809L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibleCars
                        viewModelVisibleCars = viewModel.getVisibleCars();
                    }
                    // Registering under slot 0 routes in-place list changes to
                    // onChangeVisibleCars. Registering null removes the listener from the previous
                    // list.
                    updateRegistration(0, viewModelVisibleCars);
            }
            if ((dirtyFlags & 0x80aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading1 = viewModel.getLoading();
                    }
                    // The ObservableBoolean itself is observed as slot 1, so toggling it sets 0x2
                    // without the view model reporting anything. get() is read only when the
                    // object exists.
                    updateRegistration(1, viewModelLoading1);


                    if (viewModelLoading1 != null) {
                        // read viewModel.loading.get()
                        viewModelLoading = viewModelLoading1.get();
                    }
            }
            if ((dirtyFlags & 0x80cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.deauthorizeCommand
                        viewModelDeauthorizeCommand = viewModel.getDeauthorizeCommand();
                    }
                    // Observed as slot 2, so its whole-object changes set 0x4 through
                    // onChangeActionState.
                    updateRegistration(2, viewModelDeauthorizeCommand);
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flag
                        flag = viewModel.getFlag();
                    }
            }
            // Bit 0x20 in this mask comes from field id 118.
            if ((dirtyFlags & 0x828L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasManyCars
                        viewModelHasManyCars = viewModel.hasManyCars();
                    }

                    // read !viewModel.hasManyCars
                    viewModelHasManyCarsViewNot = !viewModelHasManyCars;
            }
            if ((dirtyFlags & 0x818L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.authorizeCommand
                        viewModelAuthorizeCommand = viewModel.getAuthorizeCommand();
                    }
                    // Observed as slot 4, so its changes set 0x10.
                    updateRegistration(4, viewModelAuthorizeCommand);
            }
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // Hands the list to the adapter when the list object or its contents changed, or when
            // the view model was replaced.
            BindingAdapters.setObservableItems(this.recyclerView, viewModelVisibleCars);
        }
        // Only bit 0x800 enters this block, which means the pass after invalidateAll. Because the
        // constructor calls invalidateAll, the divider, the fonts and the text watcher holding
        // queryListener are attached on the first pass and not again on setCarModel.
        if ((dirtyFlags & 0x800L) != 0) {
            BindingAdapters.addDividerDecoration(this.recyclerView, BindingAdapters.intOrZero(1));
            BindingAdapters.setFontFamily(this.titleView, "icons");
            BindingAdapters.setFontFamily(this.inputField, "regular");
            TextViewBindingAdapter.setTextWatcher(this.inputField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, queryListener);
            BindingAdapters.setFontFamily(this.subtitleView, "icons");
            BindingAdapters.setFontFamily(this.offlineHintText, "regular");
            BindingAdapters.setFontFamily(this.deauthorizeText, "bold");
            BindingAdapters.setFontFamily(this.statusTitle, "bold");
            BindingAdapters.setFontFamily(this.logoutText, "bold");
            BindingAdapters.setFontFamily(this.noCarHintLine1Text, "regular");
            BindingAdapters.setFontFamily(this.noCarHintLine2Text, "regular");
            BindingAdapters.setFontFamily(this.bluetoothHintText, "regular");
            BindingAdapters.setFontFamily(this.gsmHintText, "regular");
            BindingAdapters.setFontFamily(this.statusView, "icons");
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            // intOrZero is applied to the selected index before scrolling. With no view model the
            // index stays 0.
            BindingAdapters.scrollToPosition(this.recyclerView, BindingAdapters.intOrZero(viewModelSelectedIndex));
        }
        if ((dirtyFlags & 0x908L) != 0) {
            // Exactly one of the list and the no-results text receives true, because the second
            // value is the negation of the first.
            BindingAdapters.setVisibleOrGone(this.recyclerView, viewModelSearchNotEmpty);
            BindingAdapters.setVisibleOrGone(this.actionView, viewModelSearchEmpty);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            BindingAdapters.setVisibleOrGone(this.container, flag);
        }
        if ((dirtyFlags & 0x848L) != 0) {
            // The footer and the action layout are likewise driven by a value and its negation.
            BindingAdapters.setVisibleOrGone(this.footerLayout, viewModelIsEmpty);
            BindingAdapters.setVisibleOrGone(this.actionLayout, viewModelIsEmptyViewNot);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            // The filter label becomes the search field's hint and is written directly rather than
            // through an adapter.
            this.inputField.setHint(localizationCarListFilterLabel);
            TextViewBindingAdapter.setText(this.offlineHintText, localizationCarListOfflineHint);
            TextViewBindingAdapter.setText(this.deauthorizeText, localizationLoginContactsLabel);
            TextViewBindingAdapter.setText(this.logoutText, localizationCarListLogoutButton);
            // Hands the localization to the included overlay. The overlay's own bindings apply it
            // when executeBindingsOn runs at the end.
            this.loadingOverlay.setLocalization(viewModelLocalization);
            TextViewBindingAdapter.setText(this.noCarHintLine1Text, localizationNoCarHintLine1);
            TextViewBindingAdapter.setText(this.noCarHintLine2Text, localizationNoCarHintLine2);
            TextViewBindingAdapter.setText(this.bluetoothHintText, localizationCarListBluetoothHint);
            TextViewBindingAdapter.setText(this.gsmHintText, localizationCarListGsmHint);
            TextViewBindingAdapter.setText(this.actionView, localizationFilterNoResultsText);
        }
        if ((dirtyFlags & 0x888L) != 0) {
            // Pushes the view model's query into the field. Together with queryListener this
            // completes the two-way binding.
            TextViewBindingAdapter.setText(this.inputField, viewModelSearchQuery);
        }
        if ((dirtyFlags & 0x828L) != 0) {
            // With many cars the search field is shown; otherwise the icon view takes its place.
            BindingAdapters.setVisibleOrGone(this.inputField, viewModelHasManyCars);
            BindingAdapters.setVisibleOrGone(this.iconView, viewModelHasManyCarsViewNot);
        }
        if ((dirtyFlags & 0x80cL) != 0) {
            // The deauthorize text follows the deauthorize command, and the logout text below
            // follows the authorize command.
            BindingAdapters.setActionVisibleOrGone(this.deauthorizeText, viewModelDeauthorizeCommand);
        }
        if ((dirtyFlags & 0x818L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.logoutText, viewModelAuthorizeCommand);
        }
        if ((dirtyFlags & 0x80aL) != 0) {
            // The loading container follows the loading flag. A missing ObservableBoolean counts
            // as false.
            BindingAdapters.setVisibleOrGone(this.loadingContainer, viewModelLoading);
        }
        // Runs the overlay's pending bindings after this binding's own writes, in the same pass.
        executeBindingsOn(loadingOverlay);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x800 before any
     * rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
