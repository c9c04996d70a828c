/*
 * Holds the editable POS settings for the settings screen. It looks up two POS entries by key in
 * the injected repository's map and seeds state flows from their active flags and settings. A
 * missing entry leaves its flows null, and the tax mode then falls back to COMMON.
 */
package com.ixlavan.x.pos

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.java.KoinJavaComponent.inject

class PosSettingsViewModel : ViewModel() {

    /**
     * Koin resolves the repository lazily, on first access; the field initializers below trigger
     * that access.
     */
    private val posRepo by inject<PosRepository>(PosRepository::class.java)
    val context by inject<Context>(Context::class.java)

    val tinkoffSoftPos: Pos? = posRepo.implementedPosMap["TP2P"]
    val modulkassaPos: Pos? = posRepo.implementedPosMap["MODULK"]

    val isActiveTinkoffSoftPos = MutableStateFlow(tinkoffSoftPos?.isActive)
    val isActiveModulkassaPos = MutableStateFlow(modulkassaPos?.isActive)

    val cashierName = MutableStateFlow(modulkassaPos?.settings?.cashierName)
    val emailOrPhone = MutableStateFlow(modulkassaPos?.settings?.emailOrPhone)
    val taxMode = MutableStateFlow(modulkassaPos?.settings?.taxMode ?: PosTaxationMode.COMMON)
    val receiptMessage = MutableStateFlow(modulkassaPos?.settings?.receiptMessage)

    /**
     * The save button's validation message for the e-mail or phone field; null hides it.
     */
    val emailOrPhoneError = MutableStateFlow<String?>(null)

    val taxItems: Array<PosTaxationMode> = PosTaxationMode.values()
}
