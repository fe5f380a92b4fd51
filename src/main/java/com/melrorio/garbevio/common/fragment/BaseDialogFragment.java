/*
 * Template for data-bound dialogs whose single positive button just closes them. onAttach injects
 * dependencies through the host activity's component; onCreateDialog then inflates the subclass
 * layout, lets the subclass bind it, sets the title and button text from subclass hooks, and calls
 * onDialogCreated before building the AlertDialog.
 */
package com.melrorio.garbevio.common.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.localization.LocalizedStrings;

import javax.inject.Inject;

public abstract class BaseDialogFragment extends DialogFragment {

    protected ViewDataBinding binding;

    @Inject
    protected LocalizedStrings localization;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must be a BaseActivity; any other host fails here with
        // ClassCastException before injection happens.
        BaseActivity baseActivity = (BaseActivity) context;
        injectMembers(baseActivity.getActivityComponent());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate the dialog layout
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutResource(), null, false);
        // The binding field is assigned just above, so setupBinding can cast it to the concrete
        // binding type for this layout.
        setupBinding(savedInstanceState);

        // Set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(binding.getRoot())
                .setTitle(getTitle())
                .setPositiveButton(getPositiveButtonText(), (dialog, id) -> onPositiveButtonClicked(dialog, id));

        // Called after the builder is configured but before create(), so the AlertDialog object
        // does not exist yet inside this hook.
        onDialogCreated();

        // Create the AlertDialog object and return it
        return builder.create();
    }

    protected abstract void setupBinding(Bundle savedInstanceState);

    protected abstract void onDialogCreated();

    protected abstract int getLayoutResource();

    protected abstract String getTitle();

    protected abstract void injectMembers(AppInjector injector);

    protected abstract String getPositiveButtonText();

    /**
     * The positive button only dismisses the dialog; being private, this handler cannot be
     * replaced by subclasses.
     */
    private void onPositiveButtonClicked(DialogInterface dialog, int id) {
        dismiss();
    }
}
