/*
 * Abstract typed binding for the intro welcome layout. It stores six views and the
 * WelcomeViewModel variable. Its inflate method builds the concrete binding through the
 * data-binding runtime, using the default binding component.
 */
package com.ixlavan.x.auth.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlavan.x.auth.WelcomeViewModel;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public abstract class FragIntroWelcomeBinding extends ViewDataBinding {
    public final Button button;
    public final Button button3;
    public final Button button4;
    public final TextView description;
    public final ImageView image;
    public final TextView title;
    /**
     * Stays null until a subclass's setViewModel stores a model, so getViewModel may return null.
     */
    public WelcomeViewModel mViewModel;

    public abstract void setViewModel(WelcomeViewModel welcomeViewModel);

    @Nullable
    public WelcomeViewModel getViewModel() {
        return mViewModel;
    }

    public FragIntroWelcomeBinding(Object _bindingComponent, View _root, Button button, Button button3, Button button4, TextView description, ImageView image, TextView title) {
        // The 0 tells the base class that this layout observes no LiveData or observable fields of
        // its own.
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.button3 = button3;
        this.button4 = button4;
        this.description = description;
        this.image = image;
        this.title = title;
    }

    @NonNull
    public static FragIntroWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Goes through the mapper chain, so the inflated root must carry the
        // layout/frag_intro_welcome_0 tag that DataBinderMapperImpl checks.
        return inflateInternal(inflater, com.ixlavan.x.auth.R.layout.frag_intro_welcome, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
