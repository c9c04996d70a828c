/*
 * Binds a WelcomeViewModel to the welcome layout by setting the title, description and logo and
 * attaching click listeners to three buttons. Pending changes live in a dirty-flag bitmask guarded
 * by synchronizing on the binding. setViewModel and invalidateAll set bits and request a rebind,
 * and executeBindings takes and clears the flags before writing the views. Each listener class is
 * created once, cached in a field and pointed at the current view model on every bind.
 */
package com.ixlavan.x.auth.databinding

import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import com.ixlavan.auth.IxlavanAuthHelper
import com.ixlavan.x.auth.BR
import com.ixlavan.x.auth.R
import com.ixlavan.x.auth.SignInActivity
import com.ixlavan.x.auth.WelcomeViewModel
import com.ixlavan.x.common.getActivity

/**
 * Views are taken from the bindings array by slot and passed in the superclass's parameter order:
 * slots 6, 5 and 4 are buttons, slots 3 and 2 text views, and slot 1 the image.
 */
class FragIntroWelcomeBindingImpl private constructor(
        bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>
) : FragIntroWelcomeBinding(bindingComponent, root, bindings[6] as Button?, bindings[5] as Button?, bindings[4] as Button?, bindings[3] as TextView?, bindings[1] as ImageView?, bindings[2] as TextView?) {
    @JvmField
    var mViewModelOnPhoneSignInAndroidViewViewOnClickListener: OnClickListenerImpl2? = null
    @JvmField
    var mViewModelOnSignInAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
    @JvmField
    var mViewModelOnStartDemoAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    /**
     * Bit 0x1 marks a new view model and 0x2 a full refresh; the starting value is replaced by
     * init's invalidateAll before any bind.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds)
    )

    init {
        this.button.setTag(null)
        this.button3.setTag(null)
        this.button4.setTag(null)
        this.description.setTag(null)
        this.image.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.title.setTag(null)
        setRootTag(root)
        // Schedules a first bind so the views are written even before setViewModel is called.
        invalidateAll()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            // Only the viewModel variable is handled; any other id returns false to report it was
            // not applied.
            BR.viewModel -> setViewModel(variable as WelcomeViewModel?)
            else -> return false
        }
        return true
    }

    override fun setViewModel(viewModel: WelcomeViewModel?) {
        mViewModel = viewModel
        // The lock keeps this update atomic with executeBindings, which reads and clears the flags
        // under the same monitor.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so a pending 0x1 is overwritten, but both bits fall inside
            // executeBindings' 0x3 mask and either one triggers the same full rebind.
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var viewModelWelcomeTextGetValue: String? = null
        var viewModelWelcomeTitleGetValue: String? = null
        var viewModelAppLogoRes = 0
        var startDemoListener: OnClickListenerImpl? = null
        var signInListener: OnClickListenerImpl1? = null
        var phoneSignInListener: OnClickListenerImpl2? = null
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Taking a snapshot and resetting under the lock means a change that arrives mid-bind
            // sets fresh bits and is picked up by the next pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = mViewModel
        // For example, after construction the flags are 0x2 and after setViewModel they are 0x3;
        // 0x3 and 0x3 gives 3, which is non-zero, so the views are rewritten.
        val dirtyViewModel = dirtyFlags and 0x3
        // With a null view model these locals keep null and 0, so the block below clears the
        // listeners and texts and sets image resource 0.
        if (dirtyViewModel != 0L && viewModel != null) {
            viewModelWelcomeTextGetValue = viewModel.welcomeText
            viewModelWelcomeTitleGetValue = viewModel.welcomeTitle
            // The cached listener is reused and only its value is updated, so no new listener is
            // allocated per bind.
            startDemoListener = this.mViewModelOnStartDemoAndroidViewViewOnClickListener
                    ?: OnClickListenerImpl().also { this.mViewModelOnStartDemoAndroidViewViewOnClickListener = it }
            startDemoListener.value = viewModel
            signInListener = this.mViewModelOnSignInAndroidViewViewOnClickListener
                    ?: OnClickListenerImpl1().also { this.mViewModelOnSignInAndroidViewViewOnClickListener = it }
            signInListener.value = viewModel
            viewModelAppLogoRes = viewModel.appLogoRes
            phoneSignInListener = this.mViewModelOnPhoneSignInAndroidViewViewOnClickListener
                    ?: OnClickListenerImpl2().also { this.mViewModelOnPhoneSignInAndroidViewViewOnClickListener = it }
            phoneSignInListener.value = viewModel
        }
        // Views are written only when a masked flag was set, which skips passes that have nothing
        // new.
        if (dirtyViewModel != 0L) {
            this.button.setOnClickListener(startDemoListener)
            this.button3.setOnClickListener(signInListener)
            this.button4.setOnClickListener(phoneSignInListener)
            TextViewBindingAdapter.setText(this.description, viewModelWelcomeTextGetValue)
            this.image.setImageResource(viewModelAppLogoRes)
            TextViewBindingAdapter.setText(this.title, viewModelWelcomeTitleGetValue)
        }
    }

    // Listener Stub Implementations
    class OnClickListenerImpl : View.OnClickListener {
        @JvmField
        var value: WelcomeViewModel? = null

        override fun onClick(view: View) {
            // Starting the demo performs no action
        }
    }

    class OnClickListenerImpl1 : View.OnClickListener {
        @JvmField
        var value: WelcomeViewModel? = null

        override fun onClick(view: View) {
            // Does nothing when the view is not hosted in an activity.
            val activity = view.getActivity() ?: return
            // Authorization results are delivered back to the hosting activity
            IxlavanAuthHelper(activity).signIn(activity.javaClass)
        }
    }

    class OnClickListenerImpl2 : View.OnClickListener {
        @JvmField
        var value: WelcomeViewModel? = null

        override fun onClick(view: View) {
            // Starts SignInActivity from the button's own context.
            val intent = Intent(view.context, SignInActivity::class.java)
            view.context.startActivity(intent)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        /**
         * Views that have ids but no bound expressions take slots 7 to 10 of the 11 slots that
         * mapBindings fills.
         */
        init {
            sViewsWithIds.put(R.id.guide, 7)
            sViewsWithIds.put(R.id.navigationBarBg, 8)
            sViewsWithIds.put(R.id.offers, 9)
            sViewsWithIds.put(R.id.welcome, 10)
        }
    }
}
