package com.ixlavan.shopscript.order_list

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.ixlavan.shop.Order

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class OrderListViewModel(lastQuery: String?, lastSort: SortTypes) :
    androidx.lifecycle.ViewModel() {
    var lastQuery: String? = lastQuery
        private set
    var lastSort: SortTypes = lastSort
        private set
    /**
     * Null until the first PagingData arrives, so observers must skip null.
     */
    private val _pagerState = MutableStateFlow<PagingData<Order>?>(null)
    val pagerState: StateFlow<PagingData<Order>?> = _pagerState

    private lateinit var dataSource: OrdersRemoteDataSource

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

    companion object {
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
