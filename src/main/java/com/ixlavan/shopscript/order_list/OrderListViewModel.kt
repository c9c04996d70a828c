package com.ixlavan.shopscript.order_list

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlavan.shop.Order
import com.ixlavan.shopscript.spa.BuildConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import org.koin.java.KoinJavaComponent.get

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class OrderListViewModel(lastQuery: String?, lastSort: SortTypes) :
    androidx.lifecycle.ViewModel() {
    var lastQuery: String? = lastQuery
    var lastSort: SortTypes = lastSort
    /**
     * Null until the first PagingData arrives, so observers must skip null.
     */
    private val _pagerState = MutableStateFlow<PagingData<Order>?>(null)
    val pagerState: StateFlow<PagingData<Order>?> = _pagerState

    /** The pages of the current data source, without the null before the first. */
    val dataFlow: Flow<PagingData<Order>> = _pagerState.filterNotNull()

    private val _newDataFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** True each time a changed query starts a new list, which then shows from its top. */
    val newDataFlow: Flow<Boolean> = _newDataFlow

    lateinit var dataSource: OrdersRemoteDataSource

    private var job: Job? = null

    init {
        // The query becomes a hash such as "search/id*=42"; a null or blank query gives an empty
        // hash.
        dataSource = OrdersRemoteDataSource(toHashParam(lastQuery), lastSort.param)
        startCollectingPagingData()
    }

    fun startCollectingPagingData() {
        // Cancelling the previous job stops its collector and drops its cachedIn cache, so only
        // one pager writes _pagerState.
        job?.cancel()
        job = viewModelScope.launch {
            dataSource.pagerFlow
                .cachedIn(this)
                .collectLatest {
                    _pagerState.value = it
                }
        }
    }

    /** A typed query: null keeps the current one, an empty one clears it. */
    fun changeQuery(query: OrderViewQuery?) {
        val searchValue = if (query == null) lastQuery else query.ifEmpty { null }
        if (searchValue != lastQuery) {
            lastQuery = searchValue
            dataSource = OrdersRemoteDataSource(toHashParam(lastQuery), lastSort.param)
            startCollectingPagingData()
            _newDataFlow.tryEmit(true)
        }
    }

    /** Opens the shop's guide to getting the first order in the browser. */
    fun onGettingFirstOrderClick() {
        val context: Context = get(Context::class.java)
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.HOST + FIRST_ORDER_GUIDE))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Builds the list's view model for the query of its fragment, at the default sort. */
    class Factory(private val query: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            OrderListViewModel(query, SortTypes.EMPTY) as T
    }

    companion object {
        const val FIRST_ORDER_GUIDE = "help/first-order/"

        @JvmStatic
        fun toHashParam(query: String?): String {
            // Branch order matters: "#7" gives "search/id*=7", "42" gives "search/id*=42", "foo
            // bar" gives "search/contact.name*=foo bar", and anything else is treated as an id.
            return when {
                query.isNullOrBlank() -> {
                    ""
                }
                query.contains("^search/".toRegex()) -> {
                    query
                }
                query.contains("^#".toRegex()) -> {
                    val orderNum = query.substring(1)
                    "search/id*=$orderNum"
                }
                query.contains("^([0-9]+)$".toRegex()) -> {
                    "search/id*=${query}"
                }
                // only cyr and latin space chars
                query.contains("^([a-zA-Zа-яА-ЯёЁ\\s]+)$".toRegex()) -> {
                    "search/contact.name*=${query}"
                }
                else -> {
                    "search/id*=$query"
                }
            }
        }
    }
}
