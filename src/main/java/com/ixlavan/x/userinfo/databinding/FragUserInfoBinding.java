/*
 * Holds the views of the frag_user_info layout and the UserInfoViewModel bound to them. inflate
 * builds the binding from R.layout.frag_user_info with the default binding component, and the
 * constructor keeps the four views as final fields. setViewModel is abstract, so a subclass
 * decides how mViewModel is stored and rebound. getViewModel returns mViewModel, which is null
 * until one is set.
 */
package com.ixlavan.x.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlavan.x.userinfo.R;
import com.ixlavan.x.userinfo.UserInfoViewModel;

public abstract class FragUserInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton signOutButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ImageView userpicView;

  @Bindable
  protected UserInfoViewModel mViewModel;

  protected FragUserInfoBinding(Object _bindingComponent, View _root, ImageButton signOutButton,
      TextView textView, TextView textView2, ImageView userpicView) {
    // two observed LiveData: the user's e-mail and name
    super(_bindingComponent, _root, 2);
    this.signOutButton = signOutButton;
    this.textView = textView;
    this.textView2 = textView2;
    this.userpicView = userpicView;
  }

  public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);

  @Nullable
  public UserInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a non-null root, root only supplies layout params and the
    // inflated view is not added to it.
    return inflateInternal(inflater, R.layout.frag_user_info, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
