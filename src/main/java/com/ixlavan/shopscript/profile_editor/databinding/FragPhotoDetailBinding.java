/*
 * Holds the photo viewer layout's image button, container and zoomable PhotoView, plus a bindable
 * PhotoDetailFragment variable whose setter is left to a subclass. bind routes an already inflated
 * view through data binding with the default component and the frag_photo_detail layout id.
 * DataBinderMapperImpl resolves that id to FragPhotoDetailBindingImpl when the root tag matches.
 */
package com.ixlavan.shopscript.profile_editor.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixlavan.shopscript.profile_editor.PhotoDetailFragment;
import androidx.databinding.DataBindingUtil;

public abstract class FragPhotoDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PhotoView photoView;

  @Bindable
  public PhotoDetailFragment mFragment;

  public FragPhotoDetailBinding(Object _bindingComponent, View _root,
      ImageButton imageButton, ConstraintLayout layout, PhotoView photoView) {
    // no observed local fields
    super(_bindingComponent, _root, 0);
    this.imageButton = imageButton;
    this.layout = layout;
    this.photoView = photoView;
  }

  public abstract void setFragment(@Nullable PhotoDetailFragment fragment);

  @Nullable
  public PhotoDetailFragment getFragment() {
    return mFragment;
  }

  /**
   * The cast holds because the mapper builds FragPhotoDetailBindingImpl for this layout id; a root
   * with a wrong tag throws IllegalArgumentException instead.
   */
  public static FragPhotoDetailBinding bind(@NonNull View view) {
    return (FragPhotoDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, com.ixlavan.shopscript.profile_editor.R.layout.frag_photo_detail);
  }
}
