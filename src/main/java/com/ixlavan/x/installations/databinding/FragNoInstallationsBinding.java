/*
 * Exposes one button as a final field set in the constructor; the 0 passed to super means no
 * observable fields are tracked.
 */
package com.ixlavan.x.installations.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragNoInstallationsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonAddIxlavan;

  public FragNoInstallationsBinding(Object _bindingComponent, View _root,
      Button buttonAddIxlavan) {
    super(_bindingComponent, _root, 0);
    this.buttonAddIxlavan = buttonAddIxlavan;
  }
}
