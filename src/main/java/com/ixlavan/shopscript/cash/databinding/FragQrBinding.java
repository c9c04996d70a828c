package com.ixlavan.shopscript.cash.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Plain view binding with no bindable variables: a frame holding an image and a progress
 * indicator.
 */
public final class FragQrBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CircularProgressIndicator progress;

    @NonNull
    private final FrameLayout rootView;

    public FragQrBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
                         @NonNull CircularProgressIndicator progress) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the frame given to the constructor, never null by contract.
        return rootView;
    }

}
