/*
 * Binds a UserInfoViewModel to a user-info layout. Two TextViews show the model's userName and
 * userEmail LiveData values, and the root layout and signOutButton forward clicks to the model's
 * onEditProfile and onShowMenu. Each trigger (a new view model, a LiveData change or a full
 * invalidation) sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the lock and refreshes only the views whose mask matches. LiveData
 * change callbacks come back through onFieldChange, which sets the matching bit.
 */
package com.ixlavan.x.userinfo.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import com.ixlavan.x.userinfo.UserInfoViewModel

class FragUserInfoBindingImpl : FragUserInfoBinding {

    val mboundView0: ConstraintLayout
    var mViewModelOnEditProfileAndroidViewViewOnClickListener: OnClickListenerImpl? = null
    var mViewModelOnShowMenuAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
    /**
     * Bits are 0x1 for an email change, 0x2 for a name change, 0x4 for a new view model and 0x8
     * for a full invalidation. Starting at -1 sets every bit, and the constructor then replaces it
     * with 8 through invalidateAll.
     */
    var mDirtyFlags: Long = -1

    /**
     * mapBindings fills a five-slot array from the layout, and sViewsWithIds supplies the slot for
     * the one view found by id. The private constructor casts each slot to its view type.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View): this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(bindingComponent, root
            , bindings[3] as ImageButton
            , bindings[1] as TextView
            , bindings[2] as TextView
            , bindings[4] as ImageView
            ) {
        this.mboundView0 = bindings[0] as ConstraintLayout
        // Clears the tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null)
        this.signOutButton.setTag(null)
        this.textView.setTag(null)
        this.textView2.setTag(null)

        // Stores this binding on the root view under that key, so it can be looked up from the
        // view.
        root.setTag(2131296539, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as a pending rebind.
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. Because 8 lies inside every mask in executeBindings
            // (0xc, 0xd, 0xe), all views refresh on the next pass.
            mDirtyFlags = 8
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            // Only this variable id is handled; any other id returns false, so the caller learns
            // the variable was not accepted.
            12 -> {
                setViewModel(variable as UserInfoViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: UserInfoViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * localFieldId is the id passed to updateLiveDataRegistration in executeBindings: 0 for
     * userEmail and 1 for userName.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            LOCAL_FIELD_USER_NAME ->
                return onChangeViewModelUserName1(`object` as LiveData<String>?, fieldId)
            LOCAL_FIELD_USER_EMAIL ->
                return onChangeViewModelUserEmail2(`object` as LiveData<String>?, fieldId)
        }
        return false
    }

    private fun onChangeViewModelUserName1(ViewModelUserName: LiveData<String>?, fieldId: Int): Boolean {
        // Only fieldId 0 marks the view dirty; any other field id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelUserEmail2(ViewModelUserEmail: LiveData<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Snapshots and clears the flags under the lock. A change that arrives while the views are
        // updated then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModelUserName: String?
        var viewModelUserEmail: String? = null
        var viewModel = mViewModel
        var viewModelOnShowMenuAndroidViewViewOnClickListener: OnClickListenerImpl1? = null
        var viewModelOnEditProfileAndroidViewViewOnClickListener: OnClickListenerImpl? = null

        if ((dirtyFlags and 0xfL) != 0L) {


                if ((dirtyFlags and 0xdL) != 0L) {

                        // read viewModel.userEmail
                        val viewModelUserEmailData = if (viewModel != null) viewModel.userEmail else null
                    // Observes the current userEmail LiveData under local id 0; passing null when
                    // there is no view model drops the registration.
                    updateLiveDataRegistration(0, viewModelUserEmailData)


                        // read viewModel.userEmail.getValue()
                        viewModelUserEmail = viewModelUserEmailData?.getValue()
                }

                // Listeners are built only for a non-null view model; otherwise both stay null and
                // the views below get a null click listener. The holders are cached across passes
                // and only their value is swapped.
                if ((dirtyFlags and 0xcL) != 0L && viewModel != null) {
                    // read viewModel::onEditProfile
                    val viewModelOnEditProfileAndroidViewViewOnClickListener1 = mViewModelOnEditProfileAndroidViewViewOnClickListener
                        ?: OnClickListenerImpl().also { mViewModelOnEditProfileAndroidViewViewOnClickListener = it }
                    viewModelOnEditProfileAndroidViewViewOnClickListener1.value = viewModel

                        // read viewModel::onShowMenu
                        val viewModelOnShowMenuAndroidViewViewOnClickListener1 = mViewModelOnShowMenuAndroidViewViewOnClickListener
                            ?: OnClickListenerImpl1().also { mViewModelOnShowMenuAndroidViewViewOnClickListener = it }
                        viewModelOnShowMenuAndroidViewViewOnClickListener1.value = viewModel

                    viewModelOnEditProfileAndroidViewViewOnClickListener = viewModelOnEditProfileAndroidViewViewOnClickListener1
                    viewModelOnShowMenuAndroidViewViewOnClickListener = viewModelOnShowMenuAndroidViewViewOnClickListener1
                }

                if ((dirtyFlags and 0xeL) != 0L) {

                        // read viewModel.userName
                        val viewModelUserNameData = if (viewModel != null) viewModel.userName else null
                    updateLiveDataRegistration(1, viewModelUserNameData)


                        // read viewModel.userName.getValue()
                        viewModelUserName = viewModelUserNameData?.getValue()
                } else {
                    viewModelUserName = null
                }
        } else {
            viewModelUserName = null
        }

        if ((dirtyFlags and 0xcL) != 0L) {
            this.mboundView0.setOnClickListener(viewModelOnEditProfileAndroidViewViewOnClickListener)
            this.signOutButton.setOnClickListener(viewModelOnShowMenuAndroidViewViewOnClickListener)
        }
        if ((dirtyFlags and 0xeL) != 0L) {
            TextViewBindingAdapter.setText(this.textView, viewModelUserName)
        }
        // For example, an email change sets 0x1. Since 0x1 and 0xd is nonzero while 0x1 and 0xe
        // and 0x1 and 0xc are zero, only textView2 is updated.
        if ((dirtyFlags and 0xdL) != 0L) {
            TextViewBindingAdapter.setText(this.textView2, viewModelUserEmail)
        }
    }
    /**
     * Forwards root-layout clicks to the view model held in value, which executeBindings sets
     * before attaching the listener.
     */
    class OnClickListenerImpl : View.OnClickListener{
        var value: UserInfoViewModel? = null
        override fun onClick(view: View) {
            value!!.onEditProfile(view)
        }
    }
    class OnClickListenerImpl1 : View.OnClickListener{
        var value: UserInfoViewModel? = null
        override fun onClick(view: View) {
            value!!.onShowMenu(view)
        }
    }
    companion object {
        /**
         * These ids must match the first argument of the updateLiveDataRegistration calls.
         */
        private val LOCAL_FIELD_USER_EMAIL = 0
        private val LOCAL_FIELD_USER_NAME = 1

        // views without bindings, mapped to their index in the bindings array
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps the view with this id to slot 4, the ImageView passed to the superclass.
            sViewsWithIds.put(2131297137, 4)
        }
    }
}
