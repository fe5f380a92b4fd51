/*
 * Declares the abstract binding for a loading overlay. The constructor keeps only the message
 * view; it receives a progress bar but does not store it. A subclass implements setLocalization to
 * bind a LocalizedStrings instance.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.localization.LocalizedStrings;

public abstract class LoadingOverlayBinding extends ViewDataBinding {
  public final TextView messageView;

  protected LocalizedStrings viewModel;

  protected LoadingOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
  }

  public abstract void setLocalization(LocalizedStrings viewModel);
}
