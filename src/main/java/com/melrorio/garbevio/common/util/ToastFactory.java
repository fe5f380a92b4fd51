package com.melrorio.garbevio.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds the app's toasts; callers show them.
 */
public class ToastFactory {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
