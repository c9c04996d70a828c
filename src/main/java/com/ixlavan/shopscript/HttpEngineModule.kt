package com.ixlavan.shopscript

import android.content.SharedPreferences
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.android.Android
import io.ktor.client.features.json.JsonFeature
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.dsl.ModuleDeclaration

/**
 * Модуль Koin с классом [Android] (движок HTTP запросов),
 * HTTP клиент [HttpClient] (оболочка запросов) и [SharedPreferences]
 * Является "одиночкой" и конфигурируется при запуске приложения в [ShopScriptApplication.onCreate].
 */
class HttpEngineModule(private val app: ShopScriptApplication) {

    val module: Module = module {
        // Движок по умолчанию
        single<HttpClientEngine> {
            Android.create {
                // Milliseconds: 30000 gives 30 seconds for connecting and for socket reads.
                connectTimeout = 30000
                socketTimeout = 30000
            }
        }

        // HTTP клиент
        single {
            // Uses the engine declared above; JsonFeature handles JSON bodies.
            HttpClient(get<HttpClientEngine>()) {
                install(JsonFeature)
            }
        }

        // SharedPreferences
        single<SharedPreferences> {
            // Read when first injected, so app.prefs must be set up by then.
            app.prefs
        }
    }
}

/** KoinStartConfig's entry for the HTTP engine, client and preferences. */
internal fun httpEngineModuleDeclaration(application: ShopScriptApplication): ModuleDeclaration = { includes(HttpEngineModule(application).module) }
