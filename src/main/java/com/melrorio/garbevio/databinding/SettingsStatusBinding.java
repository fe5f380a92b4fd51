/*
 * Binds a five-row settings list from a SettingsViewModel: each row's state follows one
 * ActionState from the model, and each label takes its text from the model's LocalizedStrings. Six
 * observables are tracked, the model in slot 0 and five ActionStates in slots 1 to 5, and each one
 * sets its own bit in mDirtyFlags (1, 2, 4, 8, 16, 32), with 64 meaning a full rebind.
 * executeBindings re-reads only the parts whose bits are set, re-registers the ActionStates it
 * fetched, and then pushes the results into the rows, labels and fonts.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SettingsStatusBinding extends SettingsBinding2 {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;
	/**
	 * Every bit is set at first; the constructor's invalidateAll replaces this with 64.
	 */
	private long mDirtyFlags = -1L;
	private final LinearLayout firstRow;
	private final TextView firstIcon;
	private final TextView firstLabel;
	private final LinearLayout secondRow;
	private final TextView secondIcon;
	private final TextView secondLabel;
	private final LinearLayout thirdRow;
	private final TextView thirdIcon;
	private final TextView thirdLabel;
	private final LinearLayout fourthRow;
	private final TextView fourthIcon;
	private final TextView fourthLabel;
	private final LinearLayout fifthRow;
	private final TextView fifthIcon;
	private final TextView fifthLabel;
	private final LinearLayout container;

	public SettingsStatusBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings gathers 16 views, and the array index, not the field name, decides which
		// view each field holds.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
	}

	private SettingsStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 6 is the number of observable slots, matching cases 0 to 5 in onFieldChange.
		super(bindingComponent, root, 6);
		container = ((LinearLayout) bindings[0]);
		this.container.setTag(null);
		firstRow = ((LinearLayout) bindings[1]);
		this.firstRow.setTag(null);
		secondRow = ((LinearLayout) bindings[10]);
		this.secondRow.setTag(null);
		// Slot order differs from field order: firstIcon and firstLabel are slots 11 and 12, while
		// thirdIcon and thirdLabel are slots 2 and 3. Any layout change must be checked against
		// these indices.
		firstIcon = ((TextView) bindings[11]);
		this.firstIcon.setTag(null);
		firstLabel = ((TextView) bindings[12]);
		this.firstLabel.setTag(null);
		thirdRow = ((LinearLayout) bindings[13]);
		this.thirdRow.setTag(null);
		secondIcon = ((TextView) bindings[14]);
		this.secondIcon.setTag(null);
		secondLabel = ((TextView) bindings[15]);
		this.secondLabel.setTag(null);
		thirdIcon = ((TextView) bindings[2]);
		this.thirdIcon.setTag(null);
		thirdLabel = ((TextView) bindings[3]);
		this.thirdLabel.setTag(null);
		fourthRow = ((LinearLayout) bindings[4]);
		this.fourthRow.setTag(null);
		fourthIcon = ((TextView) bindings[5]);
		this.fourthIcon.setTag(null);
		fourthLabel = ((TextView) bindings[6]);
		this.fourthLabel.setTag(null);
		fifthRow = ((LinearLayout) bindings[7]);
		this.fifthRow.setTag(null);
		fifthIcon = ((TextView) bindings[8]);
		this.fifthIcon.setTag(null);
		fifthLabel = ((TextView) bindings[9]);
		this.fifthLabel.setTag(null);
		setRootTag(root);
		// Sets bit 64, so the first pass reads every part of the model, which stays null until
		// setSettings runs.
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 64L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Slot ids match the updateRegistration calls in executeBindings: 1 is the create-PIN
		// action, 2 about, 3 autoconnect, 4 controls and 5 lock.
		switch (localFieldId) {
			case 0 :
				return setSettingsChanged((com.melrorio.garbevio.settings.SettingsViewModel) object, fieldId);
			case 1 :
				return onSummaryChanged((com.melrorio.garbevio.binding.ActionState) object, fieldId);
			case 2 :
				return onIconsChanged((com.melrorio.garbevio.binding.ActionState) object, fieldId);
			case 3 :
				return onCarStateChanged((com.melrorio.garbevio.binding.ActionState) object, fieldId);
			case 4 :
				return onLightChanged((com.melrorio.garbevio.binding.ActionState) object, fieldId);
			case 5 :
				return onTitleChanged((com.melrorio.garbevio.binding.ActionState) object, fieldId);
		}
		return false;
	}

	private boolean setSettingsChanged(com.melrorio.garbevio.settings.SettingsViewModel Settings, int fieldId) {
		switch (fieldId) {
			// Here and in the five handlers below, only field id 0 counts as a change. Each
			// handler sets just its own bit and returns true, so the base class requests a rebind.
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 1L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onSummaryChanged(com.melrorio.garbevio.binding.ActionState Summary, int fieldId) {
		switch (fieldId) {
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 2L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onIconsChanged(com.melrorio.garbevio.binding.ActionState Icons, int fieldId) {
		switch (fieldId) {
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 4L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onCarStateChanged(com.melrorio.garbevio.binding.ActionState CarState, int fieldId) {
		switch (fieldId) {
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 8L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onLightChanged(com.melrorio.garbevio.binding.ActionState Light, int fieldId) {
		switch (fieldId) {
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 16L;
				}
				return true;
			}
		}
		return false;
	}

	private boolean onTitleChanged(com.melrorio.garbevio.binding.ActionState Title, int fieldId) {
		switch (fieldId) {
			case 0 : {
				synchronized (this) {
					mDirtyFlags |= 32L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (179 == variableId) {
			setSettings((com.melrorio.garbevio.settings.SettingsViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setSettings(@Nullable com.melrorio.garbevio.settings.SettingsViewModel Settings) {
		// The slot 0 listener moves to the new model before it is stored. Bit 1 is part of every
		// mask except the font-only 0x40, so a new model re-reads all five actions and all the
		// labels.
		updateRegistration(0, Settings);
		this.settingsModel = Settings;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(179);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Snapshot and clear under the lock; a change arriving during the pass sets new bits
			// and causes another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		java.lang.String settingsTitleTitle = null;
		java.lang.String settingsItemListsTitle = null;
		java.lang.String settingsLabelsTitle = null;
		com.melrorio.garbevio.binding.ActionState settingsModelSummary = null;
		com.melrorio.garbevio.binding.ActionState settingsModelIcons = null;
		com.melrorio.garbevio.binding.ActionState settingsModelCarState = null;
		com.melrorio.garbevio.localization.LocalizedStrings settingsModelLocalization = null;
		java.lang.String settingsSwitchListsTitle = null;
		com.melrorio.garbevio.binding.ActionState settingsModelLight = null;
		com.melrorio.garbevio.settings.SettingsViewModel settingsModel = this.settingsModel;
		java.lang.String settingsModelLocalizationPasswordMayContain = null;
		com.melrorio.garbevio.binding.ActionState settingsModelTitle = null;
		// Each action mask combines bit 64, bit 1 and that action's own bit. For example, 0x43 =
		// 64 + 2 + 1 for the create-PIN action, so that action is re-read on a full rebind, on a
		// new model, or on its own change.
		if ((dirtyFlags & 0x7fL) != 0) {
			if ((dirtyFlags & 0x43L) != 0) {
				if (settingsModel != null) {
					settingsModelSummary = settingsModel.getCreatePinAction();
				}
				// Registration follows each fetch because the model may return a new ActionState;
				// with a null model, null is passed and slot 1 stops listening.
				updateRegistration(1, settingsModelSummary);
			}
			if ((dirtyFlags & 0x45L) != 0) {
				if (settingsModel != null) {
					settingsModelIcons = settingsModel.getAboutAction();
				}
				updateRegistration(2, settingsModelIcons);
			}
			if ((dirtyFlags & 0x49L) != 0) {
				if (settingsModel != null) {
					settingsModelCarState = settingsModel.getAutoconnectSettingsAction();
				}
				updateRegistration(3, settingsModelCarState);
			}
			if ((dirtyFlags & 0x41L) != 0) {
				if (settingsModel != null) {
					settingsModelLocalization = settingsModel.getLocalization();
				}
				// Labels stay null when either the model or its localization is null, so the
				// setText calls below clear them.
				if (settingsModelLocalization != null) {
					settingsTitleTitle = settingsModelLocalization.getSettingsTitle();
					settingsItemListsTitle = settingsModelLocalization.getControlsSettingsItem();
					settingsLabelsTitle = settingsModelLocalization.getAutoconnectSettingsItem();
					settingsSwitchListsTitle = settingsModelLocalization.getPinSettingsItem();
					settingsModelLocalizationPasswordMayContain = settingsModelLocalization.getAboutSettingsItem();
				}
			}
			if ((dirtyFlags & 0x51L) != 0) {
				if (settingsModel != null) {
					settingsModelLight = settingsModel.getControlsSettingsAction();
				}
				updateRegistration(4, settingsModelLight);
			}
			if ((dirtyFlags & 0x61L) != 0) {
				if (settingsModel != null) {
					settingsModelTitle = settingsModel.getLockSettingsAction();
				}
				updateRegistration(5, settingsModelTitle);
			}
		}
		// Each row's setActionState sits behind the same mask as the fetch of its action, so a row
		// is never set from a local that is null only because its bit was clear. Rows pair with
		// actions as follows: first create-PIN, second controls, third autoconnect, fourth lock,
		// fifth about. For example, if only the controls action changes, the flags are 0x10, so
		// the 0x51 blocks run and only secondRow updates.
		if ((dirtyFlags & 0x43L) != 0) {
			com.melrorio.garbevio.binding.BindingAdapters.setActionState(this.firstRow, settingsModelSummary);
		}
		if ((dirtyFlags & 0x51L) != 0) {
			com.melrorio.garbevio.binding.BindingAdapters.setActionState(this.secondRow, settingsModelLight);
		}
		if ((dirtyFlags & 0x40L) != 0) {
			// fonts are applied only on a full rebind
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.firstIcon, "icons");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.firstLabel, "light");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.secondIcon, "icons");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.secondLabel, "light");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.thirdIcon, "icons");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.thirdLabel, "light");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.fourthIcon, "icons");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.fourthLabel, "light");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.fifthIcon, "icons");
			com.melrorio.garbevio.binding.BindingAdapters.setFont(this.fifthLabel, "light");
		}
		if ((dirtyFlags & 0x41L) != 0) {
			// Label text by row: first is the PIN item, second controls, third autoconnect, fourth
			// the settings title and fifth the about item.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstLabel, settingsSwitchListsTitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondLabel, settingsItemListsTitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdLabel, settingsLabelsTitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fourthLabel, settingsTitleTitle);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fifthLabel, settingsModelLocalizationPasswordMayContain);
		}
		if ((dirtyFlags & 0x49L) != 0) {
			com.melrorio.garbevio.binding.BindingAdapters.setActionState(this.thirdRow, settingsModelCarState);
		}
		if ((dirtyFlags & 0x61L) != 0) {
			com.melrorio.garbevio.binding.BindingAdapters.setActionState(this.fourthRow, settingsModelTitle);
		}
		if ((dirtyFlags & 0x45L) != 0) {
			com.melrorio.garbevio.binding.BindingAdapters.setActionState(this.fifthRow, settingsModelIcons);
		}
	}
}
