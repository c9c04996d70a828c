/*
 * Binds the browser sign-in layout, whose root is a FrameLayout holding a WebView. bind looks the
 * WebView up under the root and wraps both views, and getRoot hands back the frame.
 */
package com.ixlavan.oauth.databinding;

import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import com.ixlavan.shopscript.R;
import androidx.viewbinding.ViewBindings;

public final class FragBrowserSignInBinding implements ViewBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final WebView webView;

  public FragBrowserSignInBinding(@NonNull FrameLayout frame, @NonNull WebView webView) {
    this.frame = frame;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The frame is the layout's root view.
    return frame;
  }

  @NonNull
  public static FragBrowserSignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must be the FrameLayout itself. Any other view type fails this cast with
      // ClassCastException before the child lookup runs.
      FrameLayout frame = (FrameLayout) rootView;
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      return new FragBrowserSignInBinding(frame, webView);
    }
    // Here id still holds R.id.webView, so the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
