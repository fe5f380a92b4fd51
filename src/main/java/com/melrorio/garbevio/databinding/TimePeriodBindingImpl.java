/*
 * Binds the history layout to a HistoryViewModel and drives an included loading overlay binding.
 * Setters and change callbacks set bits in mDirtyFlags. executeBindings snapshots and clears them,
 * reads only the view model values whose masks match, and updates the list, empty-text title,
 * loading container and navigator. Two observables are tracked: local field 0 is the view model,
 * whose watched property ids each map to their own bit, and field 1 is its item list. The nested
 * overlay is invalidated, checked and executed along with this binding, after it receives the view
 * model's localization.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.binding.ScrollRequest;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.TimelineEntry;
import com.melrorio.garbevio.main.history.HistoryViewModel;
import com.melrorio.garbevio.main.history.ItemClickListener;

public class TimePeriodBindingImpl extends TimePeriodBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // The view in slot 4 includes the loading_overlay layout, whose binding is placed in slot 5 of
    // the six slots mapped below.
    sIncludes.setIncludes(4, new String[] {"loading_overlay"}, new int[] {5}, new int[] {R.layout.loading_overlay});
    // No views are looked up by id alone in this layout.
    sViewsWithIds = null;
  }

  private final RelativeLayout container;

  private final TextView titleView;

  private final FrameLayout loadingContainer;

  private final LoadingOverlayBinding loadingOverlay;

  /**
   * The bits are: 0x1 view model, 0x2 item list, 0x4 selected month, 0x8 selected year, 0x10
   * subtitle, 0x20 progress tracker, 0x40 empty flag, 0x80 loading flag, 0x100 full rebind. -1
   * keeps pending true until the constructor resets it.
   */
  private long mDirtyFlags = -1L;

  public TimePeriodBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TimePeriodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the count of observable local field ids: the view model and its item list.
    super(bindingComponent, root, 2
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.melrorio.garbevio.common.view.TimePeriodNavigator) bindings[1]
        );
    this.recyclerView.setTag(null);
    this.container = (android.widget.RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.titleView = (android.widget.TextView) bindings[3];
    this.titleView.setTag(null);
    this.loadingContainer = (android.widget.FrameLayout) bindings[4];
    this.loadingContainer.setTag(null);
    this.loadingOverlay = (com.melrorio.garbevio.databinding.LoadingOverlayBinding) bindings[5];
    // Registers the overlay as a binding contained in this one.
    setContainedBinding(this.loadingOverlay);
    this.navigator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 marks a full rebind
        mDirtyFlags = 0x100L;
    }
    // The overlay is invalidated too, so a full rebind here also refreshes every expression in the
    // child.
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
    // Pending work in the overlay counts as pending here, because executeBindings ends by running
    // it.
    if (loadingOverlay.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 179 is accepted; every other id returns false.
    if (179 == variableId) {
      setViewModel((HistoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(HistoryViewModel ViewModel) {
    // Moves the field 0 observer to the new view model. With null, the observer is removed and
    // every value falls back to its default.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(179);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((HistoryViewModel) object, fieldId);
      case 1 :
        return onChangeMonthList((ObservableList<TimelineEntry>) object, fieldId);
    }
    return false;
  }

  /**
   * Each watched property maps to a single bit: 181 to 0x4 (month), 304 to 0x8 (year), 268 to 0x10
   * (subtitle), 244 to 0x20 (progress tracker), 192 to 0x40 (empty) and 39 to 0x80 (loading).
   * Example: id 39 sets 0x80, which matches only mask 0x181, so only the loading container's
   * visibility is updated.
   */
  private boolean onChangeViewModel(HistoryViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 181) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 304) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 268) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 244) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 192) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 39) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Field 1 is the item list registered during executeBindings. A change sets 0x2, which matches
   * only 0x103, so just the list items and click listener are rebound.
   */
  private boolean onChangeMonthList(ObservableList<TimelineEntry> MonthList, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are snapshotted and cleared under the lock, so changes during binding schedule
    // another pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HistoryViewModel viewModel = mViewModel;
    // These defaults stand for a null view model: month and year 0, empty and loading false, and
    // texts, list, listener and tracker null.
    boolean viewModelIsEmpty = false;
    ScrollRequest viewModelProgressTracker = null;
    int viewModelSelectedYear = 0;
    ObservableList<TimelineEntry> monthList = null;
    ItemClickListener viewModelItemClickListener = null;
    String viewModelSubtitle = null;
    LocalizedStrings viewModelLocalization = null;
    String viewModelLocalizationEmptyListText = null;
    int viewModelSelectedMonth = 0;
    boolean viewModelIsLoading = false;

    // 0x1ff covers every bit, so the read block runs whenever anything is dirty.
    if ((dirtyFlags & 0x1ffL) != 0) {

        if ((dirtyFlags & 0x105L) != 0 && viewModel != null) {
            viewModelSelectedMonth = viewModel.getSelectedMonth();
        }

        if ((dirtyFlags & 0x103L) != 0) {
            if (viewModel != null) {
                monthList = viewModel.getItems();
                viewModelItemClickListener = viewModel.getItemClickListener();
            }
            // The list is re-registered each time it is read, so a list the view model swaps in
            // gets observed and the previous one released.
            updateRegistration(1, monthList);
        }

        if ((dirtyFlags & 0x111L) != 0 && viewModel != null) {
            viewModelSubtitle = viewModel.getSubtitle();
        }

        // Localization is read only on a full rebind or a view model replacement, since no watched
        // property id maps to it.
        if ((dirtyFlags & 0x101L) != 0) {
            if (viewModel != null) {
                viewModelLocalization = viewModel.getLocalization();
            }

            if (viewModelLocalization != null) {
                viewModelLocalizationEmptyListText = viewModelLocalization.getNoTripItemText();
            }
        }

        if ((dirtyFlags & 0x141L) != 0 && viewModel != null) {
            viewModelIsEmpty = viewModel.isEmpty();
        }

        if ((dirtyFlags & 0x121L) != 0 && viewModel != null) {
            viewModelProgressTracker = viewModel.getProgressTracker();
        }

        if ((dirtyFlags & 0x109L) != 0 && viewModel != null) {
            viewModelSelectedYear = viewModel.getSelectedYear();
        }

        if ((dirtyFlags & 0x181L) != 0 && viewModel != null) {
            viewModelIsLoading = viewModel.isLoading();
        }
    }

    // The divider decoration and the navigator elevation from R.dimen.elevation_high are applied
    // only on a full rebind.
    if ((dirtyFlags & 0x100L) != 0) {
        BindingAdapters.addDividerDecoration(this.recyclerView, BindingAdapters.intOrZero(1));
        BindingAdapters.setElevation(this.navigator, BindingAdapters.floatOrZero(this.navigator.getResources().getDimension(R.dimen.elevation_high)));
    }
    if ((dirtyFlags & 0x121L) != 0) {
        BindingAdapters.scrollToTopIfRequested(this.recyclerView, viewModelProgressTracker);
    }
    if ((dirtyFlags & 0x103L) != 0) {
        BindingAdapters.setViewModelItems(this.recyclerView, monthList, viewModelItemClickListener);
    }
    // This branch also passes the localization into the overlay's binding and wires the
    // navigator's listeners to the view model, even when the view model is null.
    if ((dirtyFlags & 0x101L) != 0) {
        TextViewBindingAdapter.setText(this.titleView, viewModelLocalizationEmptyListText);
        this.loadingOverlay.setLocalization(viewModelLocalization);
        BindingAdapters.setPeriodButtonClickListener(this.navigator, viewModel);
        BindingAdapters.setPeriodChangedListener(this.navigator, viewModel);
    }
    if ((dirtyFlags & 0x141L) != 0) {
        // With a null view model isEmpty stays false, so the empty-list title is gone. The loading
        // container is likewise gone while isLoading is false.
        BindingAdapters.setVisibleOrGone(this.titleView, viewModelIsEmpty);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        BindingAdapters.setVisibleOrGone(this.loadingContainer, viewModelIsLoading);
    }
    if ((dirtyFlags & 0x105L) != 0) {
        this.navigator.setStartMonth(BindingAdapters.intOrZero(viewModelSelectedMonth));
    }
    if ((dirtyFlags & 0x109L) != 0) {
        this.navigator.setStartYear(BindingAdapters.intOrZero(viewModelSelectedYear));
    }
    if ((dirtyFlags & 0x111L) != 0) {
        this.navigator.setSubtitleText(viewModelSubtitle);
    }
    // Runs last, so the overlay binds with the localization set above in the same pass.
    executeBindingsOn(loadingOverlay);
  }
}
