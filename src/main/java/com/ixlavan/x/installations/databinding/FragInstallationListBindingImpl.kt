/*
 * Keeps the installation-list screen's views in step with an InstallationListViewModel. Setting
 * the view model, or an emission from its hasError or _state LiveData, sets a bit in mDirtyFlags
 * and asks for a rebind: 0x1 for hasError, 0x2 for _state, 0x4 for the view model and 0x8 for a
 * full invalidation. executeBindings later takes and clears those bits and updates only the views
 * they select. Clicks go through three listener objects that are created once, kept in fields, and
 * pointed at the current view model on each rebind. After construction, each access to mDirtyFlags
 * is made under a lock on this binding, while the view updates run outside it.
 */
package com.ixlavan.x.installations.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton
import com.ixlavan.x.installations.DataBinding
import com.ixlavan.x.installations.InstallationListViewModel

class FragInstallationListBindingImpl : FragInstallationListBinding {

    /**
     * mapBindings fills a 12-slot array from the view tree, using sViewsWithIds to place views
     * found by id into slots 7 to 11, and hands the array to the private constructor.
     */
    constructor(
        component: DataBindingComponent?,
        view: View?
    ) : this(component, view, ViewDataBinding.mapBindings(
        component, view, 12,
        sIncludes, sViewsWithIds
    ))

    /**
     * Slot 0 is the root ConstraintLayout; slots 7, 10 and 11 are filled but not passed to the
     * base class.
     */
    private constructor(component: DataBindingComponent?, view: View?, bindings: Array<Any?>) : super(
        component,
        view,
        bindings[3] as Button,
        bindings[6] as MaterialButton,
        bindings[5] as Button,
        bindings[1] as View,
        bindings[9] as RecyclerView,
        bindings[4] as TextView,
        bindings[8] as SwipeRefreshLayout,
        bindings[2] as TextView
    ) {
        // Clears the tags mapBindings used to find these views, then tags the root with this
        // binding, and invalidateAll makes the first pass fill every view.
        button.setTag(null)
        buttonAbout.setTag(null)
        buttonAddIxlavan.setTag(null)
        errorContainer.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        noAccounts.setTag(null)
        textView.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 8 alone sets a bit in each of the 0xc, 0xd and 0xe
            // masks, so the next pass redoes listeners, error views and the empty-state view.
            mDirtyFlags = 8
        }
        requestRebind()
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 for hasError and 1 for
     * _state. Any other slot is ignored and returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelHasError(`object` as LiveData<Boolean?>?, fieldId)
            }
            1 -> {
                return onChangeViewModelState(`object` as LiveData<Int?>?, fieldId)
            }
        }
        return false
    }

    private fun onChangeViewModelHasError(
        ViewModelHasError: LiveData<Boolean?>?,
        fieldId: Int
    ): Boolean {
        // Only fieldId 0 marks the error section dirty, and returning true reports that the
        // binding changed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelState(
        ViewModelState: LiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        // Works the same way as hasError, but bit 0x2 falls only in the 0xe mask, so only
        // noAccounts is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    /**
     * Variable id 12 is the view model. Any other id returns false, meaning this layout does not
     * use it.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            12 -> setViewModel(variable as InstallationListViewModel?)
            else -> return false
        }
        return true
    }

    /**
     * Bit 0x4 lies in the listener, error and state masks, so a new view model rewires clicks and
     * re-registers both LiveData sources.
     */
    override fun setViewModel(ViewModel: InstallationListViewModel?) {
        mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * Dirty bits are copied and zeroed under the lock first, so a change arriving during the view
     * updates sets fresh bits for another pass instead of being lost.
     */
    override fun executeBindings() {
        var ViewModelHasErrorGetValueInverse = false
        var ViewModelHasErrorGetValue = false
        var ViewModelStateGetValueInt0VISIBLE = false
        var dataBindingtrueBoolean = false
        var dataBindingfalseBoolean = false
        var flags: Long = 0
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0
        }
        val ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue = mViewModel
        var hasErrorGetValue: Boolean? = null
        var stateGetValue: Int? = null
        var ViewModelOnAboutClickedAndroidViewViewOnClickListener: OnClickListenerImpl1? =
            null
        var ViewModelOnAddIxlavanClickedAndroidViewViewOnClickListener: OnClickListenerImpl? =
            null
        var ViewModelOnShowErrorDetailsAndroidViewViewOnClickListener: OnClickListenerImpl2? =
            null
        // With a null view model the three listener locals stay null, and the setOnClickListener
        // calls below then clear any earlier listeners.
        if (flags and 0xfL != 0L) {
            if (flags and 0xcL != 0L) {
                if (ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue != null) {
                    // Listener objects are reused across rebinds, and only their value field is
                    // replaced.
                    if (mViewModelOnAddIxlavanClickedAndroidViewViewOnClickListener == null) {
                        mViewModelOnAddIxlavanClickedAndroidViewViewOnClickListener =
                            OnClickListenerImpl()
                    }
                    mViewModelOnAddIxlavanClickedAndroidViewViewOnClickListener!!.value =
                        ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue
                    ViewModelOnAddIxlavanClickedAndroidViewViewOnClickListener =
                        mViewModelOnAddIxlavanClickedAndroidViewViewOnClickListener
                    if (mViewModelOnAboutClickedAndroidViewViewOnClickListener == null) {
                        mViewModelOnAboutClickedAndroidViewViewOnClickListener =
                            OnClickListenerImpl1()
                    }
                    mViewModelOnAboutClickedAndroidViewViewOnClickListener!!.value =
                        ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue
                    ViewModelOnAboutClickedAndroidViewViewOnClickListener =
                        mViewModelOnAboutClickedAndroidViewViewOnClickListener
                    if (mViewModelOnShowErrorDetailsAndroidViewViewOnClickListener == null) {
                        mViewModelOnShowErrorDetailsAndroidViewViewOnClickListener =
                            OnClickListenerImpl2()
                    }
                    mViewModelOnShowErrorDetailsAndroidViewViewOnClickListener!!.value =
                        ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue
                    ViewModelOnShowErrorDetailsAndroidViewViewOnClickListener =
                        mViewModelOnShowErrorDetailsAndroidViewViewOnClickListener
                }
            }
            if (flags and 0xdL != 0L) {
                var ViewModelHasError: LiveData<Boolean?>? = null
                if (ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue != null) {
                    ViewModelHasError =
                        ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue.hasError
                }
                // Ties slot 0 to the current hasError LiveData, or to none when it is null, so
                // that its later emissions reach onFieldChange.
                updateLiveDataRegistration(
                    0,
                    ViewModelHasError
                )
                hasErrorGetValue = ViewModelHasError?.getValue()
                // A null view model, LiveData or value counts as no error. Example: null gives
                // false, which inverts to true, and that true goes to bindGone for all three error
                // views.
                ViewModelHasErrorGetValue = hasErrorGetValue ?: false
                ViewModelHasErrorGetValueInverse = !ViewModelHasErrorGetValue
            }
            if (flags and 0xeL != 0L) {
                var ViewModelState: LiveData<Int?>? = null
                if (ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue != null) {
                    ViewModelState =
                        ViewModelOnAboutClickedAndroidViewViewOnClickListenerValue._state
                }
                updateLiveDataRegistration(
                    1,
                    ViewModelState
                )
                stateGetValue = ViewModelState?.getValue()
                // Example: a null or 0 state gives true, a state of 1 gives false, and 2 gives
                // true. The result goes to bindGone for noAccounts.
                ViewModelStateGetValueInt0VISIBLE = (stateGetValue ?: 0) != 1
            }
        }
        if (flags and 0xdL != 0L) {
            dataBindingtrueBoolean = ViewModelHasErrorGetValueInverse
        }
        if (flags and 0xeL != 0L) {
            dataBindingfalseBoolean = ViewModelStateGetValueInt0VISIBLE
        }

        if (flags and 0xcL != 0L) {
            button.setOnClickListener(ViewModelOnShowErrorDetailsAndroidViewViewOnClickListener)
            buttonAbout.setOnClickListener(ViewModelOnAboutClickedAndroidViewViewOnClickListener)
            buttonAddIxlavan.setOnClickListener(ViewModelOnAddIxlavanClickedAndroidViewViewOnClickListener)
        }
        // button, errorContainer and textView always receive the same value, the inverse of
        // hasError.
        if (flags and 0xdL != 0L) {
            DataBinding.bindGone(button, dataBindingtrueBoolean)
            DataBinding.bindGone(errorContainer, dataBindingtrueBoolean)
            DataBinding.bindGone(textView, dataBindingtrueBoolean)
        }
         if (flags and 0xeL != 0L) {
             DataBinding.bindGone(noAccounts, dataBindingfalseBoolean)
         }
    }

    /**
     * Forwards the click to onAddIxlavanClicked. executeBindings sets value before attaching the
     * listener, so the !! holds for listeners attached there.
     */
    open class OnClickListenerImpl : View.OnClickListener {
        @JvmField
        var value: InstallationListViewModel? = null

        override fun onClick(arg0: View) {
            value!!.onAddIxlavanClicked(arg0)
        }
    }

    /**
     * Forwards the click to onAboutClicked, following the same pattern.
     */
    open class OnClickListenerImpl1 : View.OnClickListener {
        @JvmField
        var value: InstallationListViewModel? = null

        override fun onClick(arg0: View) {
            value!!.onAboutClicked(arg0)
        }
    }

    /**
     * Forwards the click to onShowErrorDetails, following the same pattern.
     */
    open class OnClickListenerImpl2 : View.OnClickListener {
        @JvmField
        var value: InstallationListViewModel? = null

        override fun onClick(arg0: View) {
            value!!.onShowErrorDetails(arg0)
        }
    }

    /**
     * sIncludes is null, so no included layouts are mapped. sViewsWithIds gives mapBindings the
     * slot for each of five view ids.
     */
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(2131296591, 7)
            sViewsWithIds.put(2131297044, 8)
            sViewsWithIds.put(2131296684, 9)
            sViewsWithIds.put(2131296415, 10)
            sViewsWithIds.put(2131296641, 11)
        }
    }

    /**
     * These cached listeners are null until the first rebind with a non-null view model, then
     * reused for the life of the binding.
     */
    @JvmField
    var mViewModelOnAboutClickedAndroidViewViewOnClickListener: OnClickListenerImpl1? = null

    @JvmField
    var mViewModelOnAddIxlavanClickedAndroidViewViewOnClickListener: OnClickListenerImpl? = null

    @JvmField
    var mViewModelOnShowErrorDetailsAndroidViewViewOnClickListener: OnClickListenerImpl2? = null

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 8.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

}
