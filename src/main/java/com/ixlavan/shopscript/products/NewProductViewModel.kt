/*
 * Holds the new-product form state and sends it to the shop API. On creation the model loads
 * product type ids in the background. onCreateProduct cleans the price, picks a type id and raises
 * mInProcess for the length of the request. updateCurrency changes the price watcher's symbols and
 * reformats the text field the watcher holds.
 */
package com.ixlavan.shopscript.products

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixlavan.api.Response
import com.ixlavan.shop.Product
import com.ixlavan.shop.ProductType
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.common.CurrencyTextWatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

class NewProductViewModel : ViewModel() {
    private val dispatcherIO: CoroutineDispatcher = Dispatchers.IO
    private val apiClient: ShopScriptApiClient by KoinJavaComponent.inject(ShopScriptApiClient::class.java)
    val currencyTextWatcher: CurrencyTextWatcher = CurrencyTextWatcher()
    val mName = ObservableField<String>()
    val mPrice = ObservableField<String>("0")
    val mPublish = ObservableField(false)
    val mInProcess = ObservableField(false)
    val mFormEnabled = ObservableField(true)

    var mCurrencyCode = ""

    /**
     * Seeded with one default id so that typeIds.random() has an element before loading finishes.
     * getTypeList never returns an empty list, so the list cannot become empty.
     */
    var typeIds = listOf(ProductType()).map { it.id }

    init {
        viewModelScope.launch(dispatcherIO) {
            val types = getTypeList()
            if (types != null) {
                typeIds = types.map { it.id }
            }
        }
    }

    private suspend fun getTypeList(): List<ProductType>? {
        val apiResult = apiClient.getTypeProduct()
        // A failed call, a null list and an empty list all yield null, so typeIds keeps its
        // previous value.
        return if (apiResult.isSuccess()) apiResult.success.takeUnless { it.isNullOrEmpty() } else null
    }

    suspend fun onCreateProduct(): Response<Product> {
        mInProcess.set(true)
        // Keeps only digits and '.'. For example, "$ 1,234.50" becomes "1234.50", and null
        // becomes "".
        val price = mPrice.get()?.replace("[^0-9.]".toRegex(), "") ?: ""
        val response = try { withContext(dispatcherIO) {
            // The type id is chosen at random from the loaded ids. A checked publish box is sent
            // as "1", and anything else, including null, is sent as "0".
            apiClient.createDummyProduct(
                name = mName.get() ?: "",
                typeId = typeIds.random(),
                currencyCode = mCurrencyCode,
                price = price,
                publish = if (mPublish.get() == true) "1" else "0"
            )
        } } finally {
            // Runs whether the call returns, throws or is cancelled.
            mInProcess.set(false)
        }
        return response
    }

    fun updateCurrency(leftSymbol: String, rightSymbol: String) {
        // A non-blank symbol gets a separating space. For example, "$" becomes "$ " on the left
        // and "€" becomes " €" on the right. A blank symbol is kept unchanged.
        val left = leftSymbol.takeUnless { it.isBlank() }?.let { "$it " } ?: leftSymbol
        val right = rightSymbol.takeUnless { it.isBlank() }?.let { " $it" } ?: rightSymbol
        // Reformats only when a symbol actually changes. It reruns afterTextChanged on the watched
        // field if that field is still referenced.
        if (currencyTextWatcher.leftSymbol != left || currencyTextWatcher.rightSymbol != right) {
            currencyTextWatcher.leftSymbol = left
            currencyTextWatcher.rightSymbol = right
            currencyTextWatcher.editTextWeakReference?.get()?.let {
                currencyTextWatcher.afterTextChanged(it.text)
            }
        }
    }

    companion object
}
