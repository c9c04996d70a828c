/*
 * Declares the binding for the view_action layout with three bindable values, a click listener, a
 * drawable and a text, each with a getter here and a setter the generated subclass supplies.
 */
package com.ixlavan.shopscript.spa.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.shopscript.spa.generated.callback.OnClickListener;

public abstract class ViewActionBinding extends ViewDataBinding {
  @Bindable
  public View.OnClickListener mClick;

  @Bindable
  public Drawable mDrawable;

  @Bindable
  public String mText;

  public ViewActionBinding(View _root, Object _bindingComponent) {
    super(_bindingComponent, _root, 0);
  }

  /**
   * Takes the module's callback listener type, which the subclass stores in the
   * View.OnClickListener field mClick.
   */
  public abstract void setClick(@Nullable OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  public abstract void setDrawable(@Nullable Drawable drawable);

  @Nullable
  public Drawable getDrawable() {
    return mDrawable;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }
}
