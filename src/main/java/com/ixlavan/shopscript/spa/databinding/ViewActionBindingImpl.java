/*
 * Drives one view_action row, a single TextView that is the layout root. Each setter stores its
 * value, sets a dirty bit and asks for a rebind; executeBindings then applies only the parts whose
 * bits, or the full-invalidation bit, are set. Text is passed through a format string resource,
 * the drawable goes to the left compound slot, and the click listener is set on the same view.
 */
package com.ixlavan.shopscript.spa.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixlavan.shopscript.spa.generated.callback.OnClickListener;

public class ViewActionBindingImpl extends ViewActionBinding  {

  /**
   * Bits: 0x1 click, 0x2 drawable, 0x4 text, 0x8 full invalidation.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
  // views
  @NonNull
  public final android.widget.TextView mboundView0;

  public ViewActionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }
  private ViewActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(root, bindingComponent
      );
    this.mboundView0 = (android.widget.TextView) bindings[0];
    // The view is the root, so its layout tag is cleared here and setRootTag then stores this
    // binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      setClick((OnClickListener) variable);
    }
    else if (4 == variableId) {
      setDrawable((android.graphics.drawable.Drawable) variable);
    }
    else if (11 == variableId) {
      setText((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable OnClickListener Click) {
    this.mClick = Click;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setDrawable(@Nullable android.graphics.drawable.Drawable Drawable) {
    this.mDrawable = Drawable;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setText(@Nullable java.lang.String Text) {
    this.mText = Text;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener click = mClick;
    java.lang.String textJavaLangObjectNull = null;
    android.graphics.drawable.Drawable drawable = mDrawable;
    java.lang.String text = mText;

    // Mask 0xc is text or full invalidation; e.g. after only setText, dirtyFlags is 0x4, so the
    // text is formatted and set while the drawable and click steps are skipped.
    if ((dirtyFlags & 0xcL) != 0) {
      // getString fills the resource's format with text; a null text is passed as the format
      // argument unchanged.
      textJavaLangObjectNull = mboundView0.getResources().getString(2131952053, text);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // Put the drawable at its intrinsic size on the left, keeping the other compound drawables
      if (drawable != null) {
        // setCompoundDrawables uses the bounds already on each drawable, so without these a new
        // drawable would be drawn with empty bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      }
      // Array order is left, top, right, bottom; only index 0 is replaced.
      Drawable[] compoundDrawables = this.mboundView0.getCompoundDrawables();
      this.mboundView0.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2],
          compoundDrawables[3]);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.mboundView0.setOnClickListener(click);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, textJavaLangObjectNull);
    }
  }
}
