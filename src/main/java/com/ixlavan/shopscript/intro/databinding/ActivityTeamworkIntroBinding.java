package com.ixlavan.shopscript.intro.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import com.ixlavan.shopscript.intro.R;

/**
 * Holds no views, and getRoot always returns null.
 */
public final class ActivityTeamworkIntroBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }

  @NonNull
  public static ActivityTeamworkIntroBinding bind(@NonNull View rootView) {
    return new ActivityTeamworkIntroBinding();
  }
}
