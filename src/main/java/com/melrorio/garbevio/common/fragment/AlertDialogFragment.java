/*
 * Shows a simple alert dialog built from a title, a message and up to two buttons kept in the
 * fragment's argument bundle, and forwards clicks and cancellation to a callback. newInstance
 * stores the title and button texts only when they are non-empty, so onCreateDialog adds a title
 * or a button only when its key is present. Each outcome goes to the listener passed to
 * newInstance if there is one, otherwise to the host activity if it implements IAlertDialog,
 * otherwise to nobody.
 */
package com.melrorio.garbevio.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;

public class AlertDialogFragment extends DialogFragment {

    private IAlertDialog dialogListener;

    /**
     * The listener is kept in a field, not in the bundle, so a fragment the framework recreates
     * through its no-argument constructor has no listener and falls back to the activity; for
     * example, an empty negativeText leaves out the negative button entirely.
     */
    public static AlertDialogFragment newInstance(String title, String message, String positiveText, String negativeText, IAlertDialog dialogListener) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            args.putString("title", title);
        }
        // The message is stored even when null or empty, unlike the optional title and button
        // texts.
        args.putString("message", message);
        if (!TextUtils.isEmpty(positiveText)) {
            args.putString("positive", positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            args.putString("negative", negativeText);
        }
        fragment.setArguments(args);
        fragment.setDialogListener(dialogListener);
        return fragment;
    }

    private void setDialogListener(IAlertDialog dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The dialog and id arguments are ignored; only the listener choice described above decides
     * who hears the click.
     */
    private void onPositiveClicked(DialogInterface dialog, int id) {
        if (dialogListener != null) {
            dialogListener.onPositive();
        } else if (getActivity() instanceof IAlertDialog){
            ((IAlertDialog)getActivity()).onPositive();
        }
    }

    private void onNegativeClicked(DialogInterface dialog, int id) {
        if (dialogListener != null) {
            dialogListener.onNegative();
        } else if (getActivity() instanceof IAlertDialog){
            ((IAlertDialog)getActivity()).onNegative();
        }
    }

    /**
     * Runs when the dialog is cancelled instead of answered by a button, notifying the callback
     * before the DialogFragment's own cancel handling.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (dialogListener != null) {
            dialogListener.onCancel();
        } else if (getActivity() instanceof IAlertDialog){
            ((IAlertDialog)getActivity()).onCancel();
        }

        super.onCancel(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A missing message becomes an empty string; Linkify.ALL then turns web addresses, email
        // addresses, phone numbers and map addresses in it into clickable spans.
        SpannableString span = new SpannableString(getArguments().getString("message", ""));
        Linkify.addLinks(span, Linkify.ALL);
        builder.setMessage(span);
        if (getArguments().containsKey("positive")) {
            builder.setPositiveButton(getArguments().getString("positive"), (dialog, id) -> onPositiveClicked(dialog, id));
        }
        if (getArguments().containsKey("negative")) {
            builder.setNegativeButton(getArguments().getString("negative"), (dialog, id) -> onNegativeClicked(dialog, id));
        }
        if (getArguments().containsKey("title")) {
            builder.setTitle(getArguments().getString("title"));
        }
        return builder.create();
    }

    /**
     * Callback contract for the three dialog outcomes, implemented either by the listener given to
     * newInstance or by the host activity.
     */
    public interface IAlertDialog extends Serializable {

        void onPositive();

        void onNegative();

        void onCancel();
    }

}
