/*
 * Maps terminal ids to the supported Pos implementations and declares the Koin module providing
 * the preferences, repository and ModulKassaClient singletons.
 */
package com.ixlavan.x.pos

import android.content.Context
import com.ixlavan.x.pos.modulkassa.ModulkassaPos
import com.ixlavan.x.pos.tinkoff.TinkoffSoftPos
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.inject
import ru.modulkassa.pos.integration.ModulKassaClient

/** Обрабатывает POS-системы разных производителей */
class PosRepository {

    val context: Context by inject(Context::class.java)
    val settingsPreferences: PosPreferences by inject(PosPreferences::class.java)

    /**
     * Built at construction, which reads the lazily injected context and preferences, so Koin must
     * be started first.
     */
    val implementedPosMap: Map<String, Pos> = mapOf(
            "TP2P" to TinkoffSoftPos(context, settingsPreferences),
            "MODULK" to ModulkassaPos(context, settingsPreferences)
    )

    companion object {
        @JvmStatic val module = module {
            single { PosPreferences(get()) }
            single { PosRepository() }
            single { ModulKassaClient(get())
            }
        }
    }
}
