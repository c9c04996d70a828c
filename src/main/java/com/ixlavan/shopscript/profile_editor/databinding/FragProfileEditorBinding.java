/*
 * Holds the profile editor form's fields for email, first name, last name and phone, along with
 * the toolbar, the userpic image and an anchor Space, together with a bindable
 * ProfileEditorViewModel. The views arrive already resolved and are fixed in final fields.
 * Assigning the view model goes through the abstract setViewModel, which a concrete subclass
 * implements.
 */
package com.ixlavan.shopscript.profile_editor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.ixlavan.shopscript.profile_editor.ProfileEditorViewModel;

public abstract class FragProfileEditorBinding extends ViewDataBinding {
  @NonNull
  public final Space anchor;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputEditText firstname;

  @NonNull
  public final TextInputEditText lastname;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ShapeableImageView userpicView;

  /**
   * getViewModel returns this as is, so it is null until a value is assigned.
   */
  @Bindable
  public ProfileEditorViewModel mViewModel;

  /**
   * No view is null-checked here; each argument is stored exactly as given.
   */
  public FragProfileEditorBinding(Object _bindingComponent, View _root,
      Space anchor, TextInputEditText email, TextInputEditText firstname,
      TextInputEditText lastname, LinearLayout layout, TextInputEditText phone,
      MaterialToolbar toolbar, ShapeableImageView userpicView) {
    // 8 observed local fields
    super(_bindingComponent, _root, 8);
    this.anchor = anchor;
    this.email = email;
    this.firstname = firstname;
    this.lastname = lastname;
    this.layout = layout;
    this.phone = phone;
    this.toolbar = toolbar;
    this.userpicView = userpicView;
  }

  public abstract void setViewModel(@Nullable ProfileEditorViewModel viewModel);

  @Nullable
  public ProfileEditorViewModel getViewModel() {
    return mViewModel;
  }
}
