/*
 * Binds the SKU selection dialog's layout to a SkuSelectionViewModel and a
 * SkuSelectionDialogFragment. It observes seven view-model StateFlows, copies their values into
 * the header, price, stock, quantity and button views, and turns clicks and quantity edits back
 * into view-model updates. Changes are tracked as bits in mDirtyFlags: the setters and the flow
 * callbacks set bits and call requestRebind, and executeBindings later takes the bits, clears them
 * and touches only the views whose bits were set. Clicks on the SKU list and the three buttons
 * arrive through numbered callbacks, where decrement and increment apply the minimum order
 * quantity, the step size and the stock left. The quantity field's inverse listener writes typed
 * text back into quantityStr, closing the two-way loop.
 */
package com.ixlavan.shopscript.cash.databinding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.ixlavan.shopscript.cash.CurrencyController
import com.ixlavan.shopscript.cash.SkuSelectionDialogFragment
import com.ixlavan.shopscript.cash.SkuSelectionHeaderState
import com.ixlavan.shopscript.cash.SkuSelectionViewModel
import com.ixlavan.shopscript.cash.generated.callback.OnClickListener
import com.ixlavan.shopscript.cash.generated.callback.OnItemClickListener
import com.ixlavan.shopscript.common.PresentationEvent
import com.ixlavan.shopscript.products.StockDTO
import com.ixlavan.shopscript.view.common.HighestListView
import com.ixlavan.x.installations.DataBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.java.KoinJavaComponent
import kotlin.math.max

/**
 * Acts as the binding and also as the listener target for its own numbered click and item-click
 * callbacks, so every view event funnels into the two _internalCallback methods below.
 */
class FragSkuSelectionBindingImpl : FragSkuSelectionBinding, OnItemClickListener.Listener, OnClickListener.Listener {

    /**
     * Public entry point: mapBindings walks the inflated view tree and fills a 21-slot array,
     * placing views with binding expressions by their layout tags and views listed in
     * sViewsWithIds at their mapped slots.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        view: View
    ) : this(
        bindingComponent, view, ViewDataBinding.mapBindings(
            bindingComponent, view, 21,
            null, sViewsWithIds
        )
    )

    /**
     * Casts each array slot to the view type the superclass expects for that field; slot 0 is the
     * root LinearLayout, and the superclass takes slots 1 to 12 and 15, 16, 18, 19 and 20.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[18] as TextView?,
        bindings[2] as TextView?,
        bindings[12] as MaterialButton?,
        bindings[9] as Button?,
        bindings[11] as Button?,
        bindings[20] as ConstraintLayout?,
        bindings[8] as HighestListView?,
        bindings[15] as ShapeableImageView?,
        bindings[5] as ImageView?,
        bindings[16] as TextView?,
        bindings[4] as Group?,
        bindings[10] as EditText?,
        bindings[3] as TextView?,
        bindings[19] as HighestListView?,
        bindings[6] as TextView?,
        bindings[1] as TextView?,
        bindings[7] as TextView?
    ) {
        
        // Clearing the tags removes the placeholder tags that mapBindings used to find these
        // views, leaving the tags free for other code.
        this.basePrice.setTag(null)
        this.buttonAddToCart.setTag(null)
        this.buttonDecr.setTag(null)
        this.buttonIncr.setTag(null)
        this.featuresList.setTag(null)
        this.imageView2.setTag(null)
        (bindings[0] as LinearLayout).setTag(null)
        this.priceGroup.setTag(null)
        this.quantity.setTag(null)
        this.ratio.setTag(null)
        this.stockAmount.setTag(null)
        this.stockPrice.setTag(null)
        this.stockText.setTag(null)
        // registers this binding on its root view
        root.setTag(2131296539, this)
        // Each callback carries the source id that _internalCallbackOnClick or
        // _internalCallbackOnItemClick switches on: 1 is the SKU list, 2 is decrement, 3 is
        // increment and 4 is add to cart.
        this.mCallback6 = OnItemClickListener(this, 1)
        this.mCallback9 = OnClickListener(this, 4)
        this.mCallback8 = OnClickListener(this, 3)
        this.mCallback7 = OnClickListener(this, 2)
        // Sets the full-rebind bit so the first executeBindings pass binds every view and attaches
        // the listeners.
        invalidateAll()
    }

    /**
     * Sets only bit 0x200, and that bit is part of every mask tested in executeBindings, so the
     * next pass refreshes every view and re-attaches the listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L
        }
        requestRebind()
    }

    /**
     * Any set bit means a change is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    
    /**
     * Variable id 5 is the fragment and id 12 the view model; for any other id nothing is stored
     * and false is returned, so the caller can tell that this layout has no such variable.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet: Boolean = true
        if (5 == variableId) {
            setFragment(variable as SkuSelectionDialogFragment?)
        } else if (12 == variableId) {
            setViewModel(variable as SkuSelectionViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x80 is not tested by any block in executeBindings, so setting the fragment only
     * schedules a pass; the fragment itself is read when the add-to-cart button is clicked.
     */
    override fun setFragment(Fragment: SkuSelectionDialogFragment?) {
        this.mFragment = Fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * Bit 0x100 is part of every per-flow mask, so a new view model makes the next pass
     * re-register all seven flows and reread their values.
     */
    override fun setViewModel(ViewModel: SkuSelectionViewModel?) {
        this.mViewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x100L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    /**
     * localFieldId is the registration slot given to updateStateFlowRegistration in
     * executeBindings, 0 to 6, and each slot maps to one dirty bit; returning true tells the
     * framework that a rebind is needed.
     */
    public override fun onFieldChange(
        localFieldId: Int,
        observable: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelSubtotal(
                    observable as StateFlow<String>?,
                    fieldId
                )
            }

            1 -> {
                return onChangeViewModelHeaderState(
                    observable as StateFlow<SkuSelectionHeaderState>?,
                    fieldId
                )
            }

            2 -> {
                return onChangeViewModelIsBtnAddToCartEnabled(
                    observable as MutableStateFlow<Boolean>?,
                    fieldId
                )
            }

            3 -> {
                return onChangeViewModelQuantityStr(
                    observable as MutableStateFlow<String>?,
                    fieldId
                )
            }

            4 -> {
                return onChangeViewModelIsBtnDecrEnabled(
                    observable as MutableStateFlow<Boolean>?,
                    fieldId
                )
            }

            5 -> {
                return onChangeViewModelIsBtnIncrEnabled(
                    observable as MutableStateFlow<Boolean>?,
                    fieldId
                )
            }

            6 -> {
                return onChangeViewModelUnit(
                    observable as StateFlow<String>?,
                    fieldId
                )
            }

            else -> {
            }
        }
        return false
    }

    /**
     * Item click on featuresList: forwards the sku at the clicked position of the selected
     * product's skus, or null when no product is selected; with no view model the click is
     * ignored.
     */
    override fun _internalCallbackOnItemClick(index: Int) {
        val viewModel: SkuSelectionViewModel? = this.mViewModel
        if (viewModel != null) {
            viewModel.onSelectSku(
                viewModel.selectedProduct.value?.skus?.get(index)
            )
        }
    }

    /**
     * Field id 0 stands for a change of the whole value, the only kind a StateFlow reports, and
     * only that marks bit 0x1 (subtotal); the six handlers below follow the same pattern with bits
     * 0x2 to 0x40.
     */
    private fun onChangeViewModelSubtotal(
        ViewModelSubtotal: StateFlow<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelHeaderState(
        ViewModelHeaderState: StateFlow<SkuSelectionHeaderState>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelIsBtnAddToCartEnabled(
        ViewModelIsBtnAddToCartEnabled: MutableStateFlow<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelQuantityStr(
        ViewModelQuantityStr: MutableStateFlow<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelIsBtnDecrEnabled(
        ViewModelIsBtnDecrEnabled: MutableStateFlow<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelIsBtnIncrEnabled(
        ViewModelIsBtnIncrEnabled: MutableStateFlow<Boolean>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelUnit(
        ViewModelUnit: StateFlow<String>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    /**
     * Reads every changed flow into locals first and writes the views afterwards, each write
     * guarded by the same mask as the read that feeds it. Each mask is the flow's own bit plus
     * 0x100 (new view model) and 0x200 (full rebind); for example 770 = 0x200 + 0x100 + 0x2
     * selects the header-state block.
     */
    public override fun executeBindings() {
        var viewModelIsBtnIncrEnabled = false
        var viewModelHeaderStateVisibility = false
        var viewModelSubtotal: String? = null
        var viewModelUnit: String? = null
        var androidxDatabindingViewDataBindingSafeUnboxViewModelIsBtnDecrEnabledGet: Boolean = false
        var viewModelHeaderStateStockTextResId = 0
        var viewModelStockPrice: String? = null
        var drawableFromDrawableResAndroidContentContextR =
            null as Drawable?
        var viewModelQuantityStr: String? = null
        var androidxDatabindingViewDataBindingSafeUnboxViewModelIsBtnAddToCartEnabledGet: Boolean =
            false
        var viewModelBasePrice: String? = null
        var viewModelHeaderStateQuantity: String? = null
        var viewModelHeaderStateVisibilityInvGroupVisible = false
        var viewModelRatio: String? = null
        var dirtyFlags: Long = 0L
        // The bits are taken and cleared under the lock, so a flow change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        
        val viewModel: SkuSelectionViewModel? = this.mViewModel
        // 895 is 0x37F, the seven flow bits plus 0x100 and 0x200; the fragment bit 0x80 alone
        // skips all flow reads.
        if ((895L and (dirtyFlags)) != 0L) {
            if ((dirtyFlags and 769L) != 0L) {
                val viewModelSubtotalField: StateFlow<String>? = viewModel?.subtotal
                // Re-registering slot 0 on each pass swaps observation to the current view model's
                // flow, so a replaced view model no longer triggers onFieldChange for its old
                // flows.
                ViewDataBindingKtx.updateStateFlowRegistration(
                    this,
                    0,
                    viewModelSubtotalField
                )
                viewModelSubtotal = viewModelSubtotalField?.value
            }
            if ((dirtyFlags and 770L) != 0L) {
                val viewModelHeaderStateField: StateFlow<SkuSelectionHeaderState>? =
                    viewModel?.headerState
                ViewDataBindingKtx.updateStateFlowRegistration(
                    this,
                    1,
                    viewModelHeaderStateField
                )
                // A null header state leaves the price, ratio and base price texts null and
                // visibility false, which makes the group flag passed to bindGone true.
                val viewModelHeaderState =
                    if (viewModelHeaderStateField != null) viewModelHeaderStateField.value else null
                var viewModelHeaderStateStock: StockDTO? = null
                if (viewModelHeaderState != null) {
                    viewModelStockPrice = viewModelHeaderState.stockPrice
                    viewModelRatio = viewModelHeaderState.ratio
                    viewModelHeaderStateVisibility = viewModelHeaderState.visibility
                    viewModelBasePrice = viewModelHeaderState.basePrice
                    viewModelHeaderStateStock = viewModelHeaderState.stock
                }
                viewModelHeaderStateVisibilityInvGroupVisible = viewModelHeaderStateVisibility.not()
                // The drawable is loaded with a Context taken from Koin, using the image resource
                // id carried by the header state's stock entry.
                drawableFromDrawableResAndroidContentContextR = ContextCompat.getDrawable(
                    KoinJavaComponent.get<Context>(Context::class.java),
                    viewModelHeaderStateStock!!.imageResId
                )
                viewModelHeaderStateStockTextResId = viewModelHeaderStateStock.textResId
                viewModelHeaderStateQuantity =
                    viewModelHeaderStateStock.quantity
            }
            if ((dirtyFlags and 772L) != 0L) {
                val viewModelIsBtnAddToCartEnabledField: MutableStateFlow<Boolean>? =
                    viewModel?.isBtnAddToCartEnabled
                ViewDataBindingKtx.updateStateFlowRegistration(
                    this,
                    2,
                    viewModelIsBtnAddToCartEnabledField
                )
                // safeUnbox turns a missing flow into false, so with no view model the add-to-cart
                // button is disabled.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsBtnAddToCartEnabledGet =
                    ViewDataBinding.safeUnbox(
                        if (viewModelIsBtnAddToCartEnabledField != null) viewModelIsBtnAddToCartEnabledField.value else null
                    )
            }
            if ((dirtyFlags and 776L) != 0L) {
                val viewModelQuantityStrField: MutableStateFlow<String>? =
                    viewModel?.quantityStr
                ViewDataBindingKtx.updateStateFlowRegistration(
                    this,
                    3,
                    viewModelQuantityStrField
                )
                viewModelQuantityStr =
                    if (viewModelQuantityStrField != null) viewModelQuantityStrField.value else null
            }
            if ((dirtyFlags and 784L) != 0L) {
                val viewModelIsBtnDecrEnabledField: MutableStateFlow<Boolean>? =
                    viewModel?.isBtnDecrEnabled
                ViewDataBindingKtx.updateStateFlowRegistration(
                    this,
                    4,
                    viewModelIsBtnDecrEnabledField
                )
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsBtnDecrEnabledGet =
                    ViewDataBinding.safeUnbox(
                        if (viewModelIsBtnDecrEnabledField != null) viewModelIsBtnDecrEnabledField.value else null
                    )
            }
            if ((dirtyFlags and 800L) != 0L) {
                val viewModelIsBtnIncrEnabledField: MutableStateFlow<Boolean>? =
                    viewModel?.isBtnIncrEnabled
                ViewDataBindingKtx.updateStateFlowRegistration(
                    this,
                    5,
                    viewModelIsBtnIncrEnabledField
                )
                viewModelIsBtnIncrEnabled =
                    ViewDataBinding.safeUnbox(
                        if (viewModelIsBtnIncrEnabledField != null) viewModelIsBtnIncrEnabledField.value else null
                    )
            }
            if ((dirtyFlags and 832L) != 0L) {
                val viewModelUnitField: StateFlow<String>? = viewModel?.unit
                ViewDataBindingKtx.updateStateFlowRegistration(
                    this,
                    6,
                    viewModelUnitField
                )
                viewModelUnit = if (viewModelUnitField != null) viewModelUnitField.value else null
            }
        }
        // Header views are written together because they all come from the single headerState
        // value.
        if ((dirtyFlags and 770L) != 0L) {
            TextViewBindingAdapter.setText(this.basePrice, viewModelBasePrice)
            this.imageView2.setImageDrawable(
                drawableFromDrawableResAndroidContentContextR
            )
            DataBinding.bindGone(
                this.priceGroup,
                viewModelHeaderStateVisibilityInvGroupVisible
            )
            TextViewBindingAdapter.setText(this.ratio, viewModelRatio)
            TextViewBindingAdapter.setText(this.stockAmount, viewModelHeaderStateQuantity)
            TextViewBindingAdapter.setText(this.stockPrice, viewModelStockPrice)
            // setText with an Int treats the value as a string resource id from the stock entry.
            this.stockText.setText(viewModelHeaderStateStockTextResId)
        }
        // Listeners and the quantity text watcher depend on no data, so they are attached only on
        // a full rebind, which the constructor triggers.
        if ((dirtyFlags and 512L) != 0L) {
            this.buttonAddToCart.setOnClickListener(this.mCallback9)
            this.buttonDecr.setOnClickListener(this.mCallback7)
            this.buttonIncr.setOnClickListener(this.mCallback8)
            this.featuresList.setOnItemClickListener(this.mCallback6)
            // Only the after-change hook is set: quantityandroidTextAttrChanged pushes each edit
            // of the quantity field back into quantityStr.
            TextViewBindingAdapter.setTextWatcher(
                this.quantity,
                null as TextViewBindingAdapter.BeforeTextChanged?,
                null as TextViewBindingAdapter.OnTextChanged?,
                null as TextViewBindingAdapter.AfterTextChanged?,
                this.quantityandroidTextAttrChanged
            )
        }
        if ((772L and (dirtyFlags)) != 0L) {
            this.buttonAddToCart.setEnabled(
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsBtnAddToCartEnabledGet
            )
        }
        // The add-to-cart button shows the subtotal as its label, so a subtotal change updates the
        // button text.
        if ((dirtyFlags and 769L) != 0L) {
            TextViewBindingAdapter.setText(this.buttonAddToCart, viewModelSubtotal)
        }
        if ((dirtyFlags and 784L) != 0L) {
            this.buttonDecr.setEnabled(
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsBtnDecrEnabledGet
            )
        }
        if ((dirtyFlags and 800L) != 0L) {
            this.buttonIncr.setEnabled(viewModelIsBtnIncrEnabled)
        }
        if ((dirtyFlags and 776L) != 0L) {
            TextViewBindingAdapter.setText(this.quantity, viewModelQuantityStr)
        }
        if ((dirtyFlags and 832L) != 0L) {
            // The unit text is passed to the shared currency text-watcher helper whenever the unit
            // flow or the view model changes.
            com.ixlavan.shopscript.common.DataBinding.setTextWatcherCurrency(this.quantity, viewModelUnit)
        }
    }

    /**
     * Source ids match the OnClickListener instances built in the constructor; the three handlers
     * do nothing when the view model or fragment they need is null.
     */
    override fun _internalCallbackOnClick(callbackArg: View, sourceId: Int) {
        when (sourceId) {
            // decrement, never below the minimal order quantity
            2 -> {
                val viewModel: SkuSelectionViewModel? = this.mViewModel
                if (viewModel != null) {
                    // Without a selected product, the minimum and the step both fall back to 1.0.
                    val minQuantity: Double? = viewModel.selectedProduct.value?.product?.orderCountMin
                    val roundStep =
                        viewModel.selectedProduct.value?.product?.adjustmentStep ?: 1.0
                    val orderCountMin = minQuantity ?: 1.0
                    // Example: quantity 3.0, step 1.0, minimum 2.0 gives 2.0 >= 2.0, so quantity
                    // becomes 2.0; from 2.0 the next press gives 1.0 < 2.0, so quantity is held at
                    // 2.0 and the snackbar reports the minimum with its unit.
                    if (viewModel.quantity.value.toDouble() - roundStep >= orderCountMin) {
                        viewModel.quantity.value =
                            CurrencyController.roundQuantity(viewModel.quantity.value.toDouble() - roundStep)
                    } else {
                        viewModel.quantity.value = orderCountMin
                        val productUnit = viewModel.selectedProduct.value?.getStockUnitName()
                        viewModel.viewModelEvent.value = PresentationEvent.ShowSnackbar(
                            msg =
                            viewModel.context.resources.getString(
                                2131951801,
                                "$orderCountMin $productUnit"
                            )
                        )
                    }
                    // Recomputes the button enabled states from the new quantity, which reach the
                    // buttons through the enabled-state flows.
                    viewModel.setButtonsEnabled()
                }
            }

            // increment, limited by what is left in stock beyond the cart
            3 -> {
                val viewModel: SkuSelectionViewModel? = this.mViewModel
                if (viewModel != null) {
                    // Nothing happens until a sku is selected, since stock is checked per sku.
                    viewModel.selectedSku.value?.let { sku ->
                        val minQuantity =
                            viewModel.selectedProduct.value?.product?.orderCountMin ?: 1.0
                        // A sku with no count is treated as unlimited stock.
                        val stockCount =
                            sku.count?.toDouble() ?: Double.MAX_VALUE
                        val alreadyInTheCart =
                            viewModel.skuCartQuantities?.get(sku.id) ?: 0.0
                        // Stock left for this dialog is the sku count minus what the cart already
                        // holds; for example count 10 with 8 in the cart leaves 2.0.
                        val remainsInStock = CurrencyController.roundQuantity(stockCount - alreadyInTheCart)
                        val roundStep =
                            viewModel.selectedProduct.value?.product?.adjustmentStep ?: 1.0
                        // Taking the max with the minimum lifts a quantity below it straight to
                        // the minimum; for example quantity 0.0, step 1.0, minimum 5.0 gives 5.0.
                        val increasedQuantity = CurrencyController.roundQuantity(
                            max(
                                viewModel.quantity.value.toDouble() + roundStep,
                                minQuantity
                            )
                        )
                        // With 2.0 left and a current quantity of 2.0, the increased 3.0 exceeds
                        // stock, so the quantity stays unchanged and the snackbar shows both the
                        // stock left and the requested amount.
                        if (increasedQuantity > remainsInStock) {
                            val productUnit = viewModel.selectedProduct.value?.getStockUnitName()
                            viewModel.viewModelEvent.value = PresentationEvent.ShowSnackbar(
                                msg =
                                viewModel.context.resources.getString(
                                    2131951769,
                                    "$remainsInStock $productUnit",
                                    "$increasedQuantity $productUnit"
                                )
                            )
                        } else {
                            viewModel.quantity.value = increasedQuantity
                        }
                        viewModel.setButtonsEnabled()
                    }
                }
            }

            // add to cart
            4 -> {
                // Passes the clicked view to the fragment, which carries out the add-to-cart step.
                val fragment: SkuSelectionDialogFragment? = this.mFragment
                if (fragment != null) {
                    fragment.onAddToCart(callbackArg)
                }
            }
        }
    }

    // callbacks
    val mCallback6: OnItemClickListener
    /**
     * mCallback9 is the add-to-cart listener, mCallback8 increment and mCallback7 decrement; all
     * are fixed in the constructor and attached only during a full rebind.
     */
    val mCallback9: OnClickListener

    val mCallback8: OnClickListener

    val mCallback7: OnClickListener

    // Inverse Binding Event Handlers
    val quantityandroidTextAttrChanged: InverseBindingListener =
        object : InverseBindingListener {
            // Copies the current text of the quantity field into quantityStr; that change comes
            // back through slot 3 and bit 0x8 and rewrites the field, and
            // TextViewBindingAdapter.setText skips text equal to what is shown, which keeps the
            // loop from repeating.
            override fun onChange() {
                val viewModelQuantityStrGet =
                    TextViewBindingAdapter.getTextString(this@FragSkuSelectionBindingImpl.quantity)
                val viewModel1: SkuSelectionViewModel? = this@FragSkuSelectionBindingImpl.mViewModel
                if (viewModel1 != null) {
                    val viewModelQuantityStr: MutableStateFlow<String>? = viewModel1.quantityStr
                    if (viewModelQuantityStr != null) {
                        viewModelQuantityStr.value = viewModelQuantityStrGet
                    }
                }
            }
        }

    /**
     * Bit layout: 0x1 to 0x40 are the seven flows in slot order, 0x80 the fragment, 0x100 the view
     * model and 0x200 a full rebind; invalidateAll in the constructor replaces this starting value
     * with 0x200.
     */
    var mDirtyFlags: Long = -1L

    /**
     * sViewsWithIds lists views that have ids but no binding expressions, so mapBindings can still
     * place them in the binding array.
     */
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        /**
         * Each entry maps a view id to its slot 13 to 20 in the array built by mapBindings.
         */
        init {
            sViewsWithIds.put(2131296812, 13)
            sViewsWithIds.put(2131296693, 14)
            sViewsWithIds.put(2131296662, 15)
            sViewsWithIds.put(2131296790, 16)
            sViewsWithIds.put(2131296644, 17)
            sViewsWithIds.put(2131296370, 18)
            sViewsWithIds.put(2131296975, 19)
            sViewsWithIds.put(2131296466, 20)
        }
    }
}
