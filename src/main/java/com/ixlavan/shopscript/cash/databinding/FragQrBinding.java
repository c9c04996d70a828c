/*
 * Binds the frag_qr layout, a FrameLayout root with an ImageView and a circular progress
 * indicator. It implements ViewBinding and uses no data binding variables. inflate creates the
 * layout with no parent and hands it to bind. bind looks up both children by id and either returns
 * a binding or throws naming the first id it could not find.
 */
package com.ixlavan.shopscript.cash.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import android.view.View;
import com.ixlavan.shopscript.cash.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;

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
        return rootView;
    }

    @NonNull
    public static FragQrBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and attachToRoot false: the inflated tree is detached and is then passed to
        // bind.
        return bind(inflater.inflate(R.layout.frag_qr, null, false));
    }

    @NonNull
    public static FragQrBinding bind(@NonNull View rootView) {
        int id;
        // Leaving the labeled block early keeps the failing id in id. For example, if image_view
        // is found but progress is not, id holds R.id.progress when control reaches the throw.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.progress;
            CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            // The cast requires the root to be a FrameLayout. Any other root type raises
            // ClassCastException.
            return new FragQrBinding((FrameLayout) rootView, imageView, progress);
        }
        // getResourceName turns the numeric id into its resource name, so the message says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
