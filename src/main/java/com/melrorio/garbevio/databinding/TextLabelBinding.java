/*
 * Base binding with one TextView label and a protected MoreGroup labelModel; no setter is declared
 * here, so subclasses fill that field.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.more.MoreGroup;

public abstract class TextLabelBinding extends ViewDataBinding {
  public final TextView label;

  protected MoreGroup labelModel;

  protected TextLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
