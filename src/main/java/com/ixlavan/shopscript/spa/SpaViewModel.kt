package com.ixlavan.shopscript.spa

import androidx.lifecycle.ViewModel
import com.ixlavan.x.pos.PosRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.java.KoinJavaComponent

class SpaViewModel : ViewModel() {
    var job: Job? = null

    private val posRepo: PosRepository by KoinJavaComponent.inject(clazz = PosRepository::class.java)
    internal val paymentUseCase: PaymentUseCase by KoinJavaComponent.inject(clazz = PaymentUseCase::class.java)

    /**
     * Both flows are handed to the payment and refund use case calls; they start at 0 and an empty
     * string.
     */
    val softPosState = MutableStateFlow<Int>(0)
    val softPosMessage = MutableStateFlow<String?>("")
}
