/*
 * Shows a bottom-sheet dialog where the user picks a sale variant (SKU) of a product, enters a
 * quantity and adds it to the cart; all selection state lives in SkuSelectionViewModel and is
 * shared with the layout through data binding. onCreateView first loads the product on the view
 * model's IO dispatcher. It then fills the features list either as per-position feature chips or
 * as a flat single-choice list of SKU names, and attaches the quantity checks to the keyboard Done
 * action. onViewCreated keeps the services list and snackbar events in sync while the fragment is
 * started. onAddToCart runs the add on the IO dispatcher and closes the dialog only when that call
 * returns true.
 */
package com.ixlavan.shopscript.cash

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.ixlavan.shopscript.cash.databinding.FragSkuSelectionBinding
import com.ixlavan.shopscript.common.PresentationEvent
import com.ixlavan.shopscript.db.entity.CartItemJoint
import com.ixlavan.shopscript.db.entity.ProductJoint
import com.ixlavan.shopscript.view.common.CashRegNavigator
import com.ixlavan.shopscript.view.common.repeatOnLifecycle
import java.math.BigDecimal
import java.text.ParseException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * Модальное диалоговое окно для выбора варианта продажи товара (SKU)
 */
class SkuSelectionDialogFragment : BottomSheetDialogFragment() {

    companion object

    /**
     * ViewModel текущего фрагмента
     */
    val viewModel: SkuSelectionViewModel by viewModels()

    /**
     * Binding для view конкретного фрагмента
     */
    lateinit var binding: FragSkuSelectionBinding

    /**
     * Строка корзины, для которой выбирается SKU
     */
    var cartItemJoint: CartItemJoint? = null
    /**
     * Product whose SKUs are offered; it is passed to initializeProduct and then replaced by that
     * call's result, which may be null.
     */
    var productJoint: ProductJoint? = null
    /**
     * Filled in onCreate from the parent fragment; it stays null when there is no parent or the
     * parent does not implement CashRegNavigator.
     */
    var cashRegNavigator: CashRegNavigator? = null

    /***
     * Вызывается при нажатии на кнопку добавления в корзину
     */
    fun onAddToCart(
        v: View
    ) {


        // Launched on the fragment's lifecycleScope, so the add is cancelled if the fragment is
        // destroyed while it runs.
        lifecycleScope.launch {

            /**
             * флаг "добавлен ли предмет в чек"
             */
            val res: Boolean = if (viewModel.selectedSku.value != null) {

                // Disables the add button before the suspending call, so repeated taps cannot
                // start a second add while the first one runs.
                viewModel.isBtnAddToCartEnabled.value = false

                // runAddToCart runs off the main thread, and its Boolean result decides whether
                // the dialog closes.
                withContext(viewModel.dispatcherIO) {
                    viewModel.runAddToCart(
                        v.context
                    )
                }

            } else {

                // With no SKU selected nothing is added, the button state is left unchanged and
                // the dialog stays open.
                false

            }

            // Only a true result from runAddToCart closes the sheet; on false the dialog remains
            // visible.
            if (res) {

                dialog?.dismiss() // закрытие диалога
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A safe cast, so a parent that is not a CashRegNavigator gives null instead of throwing.
        cashRegNavigator = parentFragment as? CashRegNavigator

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflates without a parent and without attaching; the dialog places binding.root, which
        // onCreateView returns.
        binding = FragSkuSelectionBinding.inflate(
            /* inflater = */ inflater,
            /* parent = */   null,
            /* attachToParent = */ false
        )

        // Exposes the view model and this fragment to the layout, and sets the lifecycle owner so
        // bound observable values refresh the views.
        binding.apply {//инициализация ViewModel current fragment

            viewModel = this@SkuSelectionDialogFragment.viewModel
            fragment = this@SkuSelectionDialogFragment
            lifecycleOwner = this@SkuSelectionDialogFragment

        }

        // Bound to the view lifecycle, so the loading and the list setup stop if the view is
        // destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {

            //инициализация продаваемого ПРОДУКТА (со всеми его SKU)
            productJoint = withContext(viewModel.dispatcherIO) /*извлечение новых данных из БД*/ {

                // Receives the current productJoint and the cart row; its result replaces
                // productJoint before any view is filled.
                viewModel.initializeProduct(
                    /* productJoint = */       productJoint,
                    /* cartItemJoint = */      cartItemJoint
                )

            }

            // If loading gives null, the name, image and features list are left as they are.
            productJoint?.let {

                binding.name.text = it.product.name
                //подгрузка изображения selectedProduct.imageUrl
                KoinJavaComponent.get<ImageLoader>(ImageLoader::class.java).enqueue( ImageRequest.Builder(requireContext())
                    .data(it.product.imageUrl)
                    .target(binding.image)
                    .build()
                )

                // Type 1 builds one chip group per feature position, and any other value shows the
                // SKUs as a single-choice list.
                when(it.product.skuType) {//инициализация списка признаков продаваемого SKU

                    //для продаваемых товаров с выбором вариантов по характеристикам
                    1 /*multi*/ -> {
                        //создаем адаптер для подгрузки данных на экран (здесь заполнения списка)
                        FeatureChipsAdapter(viewModel).also { adapter ->
                            //для каждой позиции признака собираем все его значения с отметкой выбранного
                            viewModel.selectedProduct.value?.let { product ->

                                val features = ArrayList<MutableMap<String, Boolean>>()

                                //значения признаков текущего SKU
                                val selectedNames = viewModel.selectedSku.value?.name?.split(", ")

                                // Stores the selected SKU's feature values by position; for
                                // example, the name "Red, M" gives {0: "Red", 1: "M"}.
                                if (selectedNames != null) {
                                    viewModel.selectedFeatureSet.value =
                                        selectedNames.withIndex().associate { (i, name) -> i to name }
                                }

                                // Every SKU name is split on ", " into its per-position values.
                                // Each position gets one LinkedHashMap, which keeps values in
                                // first-seen order and stores each value once.
                                product.skus?.forEach { sku ->

                                    val names = sku.name.split(", ")

                                    // Adds maps so features has at least as many positions as the
                                    // longest SKU name seen so far, which keeps features[i] in
                                    // range.
                                    if (names.size > features.size) {
                                        repeat(names.size - features.size) {
                                            features.add(LinkedHashMap())
                                        }
                                    }

                                    // Marks a value true only when it equals the selected SKU's
                                    // value at the same position. For SKUs "Red, M" and "Blue, L"
                                    // with "Red, M" selected, this gives [{Red=true, Blue=false},
                                    // {M=true, L=false}].
                                    names.forEachIndexed { i, name ->
                                        features[i][name] =
                                            selectedNames != null && i < selectedNames.size && selectedNames[i] == name
                                    }
                                }

                                // The let returns this list, and the also below runs only when
                                // selectedProduct was not null.
                                features

                            }?.also {
                                //присвоение адаптеру ссылки на коллекцию данных для ListView
                                adapter.mDataset = it
                                //метод для обновления данных в представлении ListView
                                adapter.notifyDataSetChanged()
                            }
                            //присвоение адаптера
                            binding.featuresList.adapter = adapter
                        }
                    }

                    else -> { //для продаваемых товаров с плоским списком вариантов продажи

                        // Builds one display name per SKU in the product's order; with no product
                        // or no SKUs the list is empty.
                        val skuNames = viewModel.selectedProduct.value?.skus?.let { skus ->

                            List(skus.size){ i ->

                                skus[i].run {

                                    // Records the position of the SKU whose id matches the
                                    // selected SKU; if none matches, selPos keeps its previous
                                    // value.
                                    if ( viewModel.selectedSku.value?.let {
                                        id == it.id
                                    } == true) {
                                        //подсветка текущего элемента
                                        viewModel.selPos = i
                                    }

                                    name

                                }

                            }

                        } ?: emptyList<String>()

                        binding.featuresList.adapter = ArrayAdapter(
                            requireContext(),
                            2131493058,
                            skuNames
                        )
                        // Checks the row at selPos so the current SKU shows as highlighted in the
                        // list.
                        binding.featuresList.setItemChecked(viewModel.selPos, true)
                    }
                }
            }
        }

        binding.apply {//инициализация строки ввода количества продаваемого товара

            val viewModel = this@SkuSelectionDialogFragment.viewModel

            // The phone input class brings up a numeric keypad, while the key listener below
            // limits which characters can be typed.
            quantity.setRawInputType(
                InputType.TYPE_CLASS_PHONE
            )

            // Only digits and the view model's decimal separator dot are accepted as input.
            quantity.keyListener = DigitsKeyListener.getInstance(
                /* src - */ viewModel.run { "0123456789$dot" }
            )

            // Checks the typed quantity only on the Done action; the lambda returns true in every
            // case, so each editor action is reported as handled.
            quantity.setOnEditorActionListener { v, actionId, _ ->

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    v.apply {

                        // Removes focus and hides the soft keyboard before the value is checked.
                        clearFocus()

                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).also {
                            it.hideSoftInputFromWindow(windowToken, 0)
                        }

                        // Without a selected SKU nothing is checked and quantity is left
                        // unchanged.
                        viewModel.selectedSku.value?.also { sku ->

                            //получаю введенное с клавиатуры количество
                            val xQuantity = viewModel.quantityStr.value.replace(
                                regex = Regex("[^0-9${viewModel.dot}]"),
                                replacement = ""
                            ).run {

                                // Strips every character other than digits and dot, then parses
                                // with pattern "#.##"; a ParseException gives null, which becomes
                                // 0.0.
                                try {
                                    CurrencyController.numberFormat
                                        .apply { applyPattern("#.##") }
                                        .parse(this)
                                } catch (e: ParseException) {
                                    null
                                }

                            }?.run {//все прошло штатно
                                //вернуть полученное пользователем значение
                                toDouble()
                            } ?: 0.0 //если ошибка при преобразовании


                            //шаг добавляемых единиц продаваемого SKU
                            val step = viewModel.selectedProduct.value?.product?.quantityStep ?: 1.0
                            //минимальное количесво единиц продаваемого SKU
                            val minQuantity =  viewModel.selectedProduct.value?.product?.orderCountMin ?: 1.0

                            //доступное количество единиц продаваемого SKU
                            val availableAmount =
                                /* остаток продаваемого SKU на складе */
                                (sku.count
                                    /* если сток будет бесконечным то достутные единицы ограничиваем так */
                                    ?: Double.MAX_VALUE) -
                                /* уже добавленное количество единиц текущего SKU в чеке */
                                (viewModel.skuCartQuantities?.get(sku.id) ?: 0.0)

                            // Remaining stock minus what this SKU already has in the cart, after
                            // rounding. For example, 10 in stock with 3 in the cart gives 7, and
                            // with no stock count the limit is Double.MAX_VALUE minus the cart
                            // amount.
                            val availableQuantity = CurrencyController.roundQuantity(availableAmount)

                            // стоковая единица продаваемого SKU
                            val unit = viewModel.selectedProduct.value?.getStockUnitName()

                            // The branches run in order and the first match wins; each rejected
                            // input posts a snackbar event that onViewCreated displays.
                            viewModel.viewModelEvent.also { eventStream /*потоки*/ ->

                                viewModel.quantity.also { quantityStream /*потоки*/ ->

                                    quantityStream.value = when {

                                        //текущий ввод ошибочный тогда выводит сообщение и ставим значение по дефолту
                                        availableQuantity < minQuantity && xQuantity > 0.0 -> {

                                            // Checked before the over-stock case, so when stock
                                            // cannot cover even the minimum the minimum message
                                            // wins. For example, available 0.5, minimum 1 and
                                            // typed 2 set quantity to 0.0.
                                            eventStream.value = PresentationEvent.ShowSnackbar(
                                                msg = viewModel.context.resources.getString(
                                                    R.string.str_not_enough_sub_count_min,
                                                    "$availableQuantity $unit", //доступное количество единиц выбранного SKU
                                                    "$minQuantity $unit" //минимальное количество
                                                )
                                            )

                                            0.0

                                        }

                                        // Input above the available amount is rejected. The text
                                        // is reset to the current quantity, and the early return
                                        // below skips the assignment, so quantity keeps its old
                                        // value.
                                        xQuantity > availableQuantity -> {
                                            //текущий ввод ошибочный тогда выводит сообщение и ставим значение по дефолту
                                            eventStream.value = PresentationEvent.ShowSnackbar(
                                                msg = viewModel.context.resources.getString(
                                                    R.string.str_quantity_reduced,
                                                    "$availableQuantity $unit",
                                                    "$xQuantity $unit"
                                                )
                                            )
                                            //возвращаем в строку ввода текущее количество
                                            viewModel.quantityStr.value =
                                                CurrencyController.quantityToString(
                                                    quantityStream.value
                                                )

                                            // Leaves the listener before quantityStream.value is
                                            // assigned.
                                            return@setOnEditorActionListener true

                                        }

                                        //текущий ввод ошибочный тогда выводит сообщение
                                        xQuantity < minQuantity -> {

                                            // Input below the minimum is raised to it: the text
                                            // shows the minimum and quantity becomes the minimum;
                                            // for example, typed 0 with minimum 1 gives 1.
                                            eventStream.value = PresentationEvent.ShowSnackbar(
                                                msg = viewModel.context.resources.getString(
                                                    R.string.str_not_enough_sub_count,
                                                    "$minQuantity $unit", //минимальное количество
                                                )
                                            )
                                            //ставим в строку ввода минимальное количество
                                            viewModel.quantityStr.value = CurrencyController.quantityToString(
                                                minQuantity
                                            )

                                            minQuantity

                                        }

                                        else -> {

                                            // Exact decimal remainder of the input by the step.
                                            // With step 0.5, typing 1.5 leaves 0 and is accepted,
                                            // while 1.2 leaves 0.2 and is rejected.
                                            val xQuantityMinim = xQuantity.toBigDecimal()
                                                .remainder(step.toBigDecimal())

                                            //trailing zeroes do not affect result
                                            if (xQuantityMinim.compareTo(BigDecimal(0.0)) > 0) {

                                                //текущий ввод не кратен шагу тогда выводит сообщение
                                                eventStream.value = PresentationEvent.ShowSnackbar(
                                                    msg = viewModel.context.resources.getString(
                                                        R.string.str_incorrect_sub_enter,
                                                        "$step $unit", //шаг добавляемых единиц продаваемого SKU
                                                    )
                                                )

                                                //возвращаем в строку ввода текущее количество
                                                viewModel.quantityStr.value =
                                                    CurrencyController.quantityToString(
                                                        quantityStream.value
                                                    )

                                                // A value that is not a multiple of the step leaves
                                                // quantity unchanged and quantitySubmited unset.
                                                return@setOnEditorActionListener true

                                            }

                                            //если код дошел до сюда, то все ок
                                            viewModel.quantitySubmited = true

                                            // Only this path sets quantitySubmited to true and
                                            // stores the typed value as the quantity.
                                            xQuantity
                                        }

                                    }

                                }
                            }
                        }
                    }

                }
                true
            }

        }

        return binding.root
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // One adapter instance stays attached, and only its dataset is replaced when the services
        // change.
        ServicesAdapter(viewModel).also {
            binding.servicesList.adapter = it

            repeatOnLifecycle(
                Lifecycle.State.STARTED
            ) {
                // collectLatest cancels the handling of an older services value when a newer one
                // arrives.
                viewModel.selectedSkuServices.collectLatest { services ->

                    //обновляем список и отображаем
                    it.mDataset = services ?: emptyList()
                    // A null list is shown as empty, and the additional-services block is then
                    // hidden.
                    it.notifyDataSetChanged()

                    //прячем блок дополнений, если услуг нет
                    binding.additionally.visibility = if (
                        services.isNullOrEmpty()
                    ) View.GONE else View.VISIBLE

                }
            }
        }

        // при показе диалога разворачиваем нижнюю панель
        dialog?.setOnShowListener { dialog1: DialogInterface ->

            val bottomSheetDialog = dialog1 as BottomSheetDialog

            // Looks up the bottom-sheet container by its Material id; if it is not found, the
            // background and state stay unchanged.
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { view2 ->

                    view2.setBackgroundResource(R.drawable.modal_dialog_bg_top_rounded_corners)
                    // Opens the sheet fully expanded when it is shown, rather than in its
                    // collapsed state.
                    BottomSheetBehavior.from(view2).setState(BottomSheetBehavior.STATE_EXPANDED)

                }

        }

        repeatOnLifecycle(
            Lifecycle.State.STARTED
        ) {
            // Clears the held event before collecting, so an event already handled earlier is not
            // shown again when collection restarts.
            viewModel.viewModelEvent.value = null
            // collect handles events one at a time, so the delay below also holds back any later
            // events.
            viewModel.viewModelEvent.collect { event ->

                when(event) {

                    is PresentationEvent.ShowSnackbar -> {

                        // Waits for the event's own delay before showing the snackbar.
                        delay(event.delay)

                        //если диалоговое окно активно, то показываем сообщение уведомления над ним
                        val rootView = dialog?.window?.decorView ?: requireView()

                        (if (event.msgResId > -1) {
                            // A message resource id greater than -1 takes priority over the plain
                            // text message.
                            Snackbar.make(rootView, event.msgResId, event.duration)
                        } else {
                            // A null text message is shown as an empty snackbar.
                            Snackbar.make(rootView, event.msg ?: "", event.duration)
                        }).also {

                            //максимальное количество строк
                            ((it.view as Snackbar.SnackbarLayout)
                                .getChildAt(0) as SnackbarContentLayout)
                                .messageView.maxLines = 3

                            // Anchors the snackbar to the buttons block so it appears above the
                            // buttons and does not cover them.
                            it.anchorView = binding.buttonsLayout

                            it.show()

                        }

                        Unit //иначе error(A 'when' expression must be exhaustive, add necessary 'else' branch)

                    }

                    else -> Unit

                }
            }
        }

    }


}
