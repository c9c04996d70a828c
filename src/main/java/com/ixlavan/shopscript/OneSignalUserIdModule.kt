/*
 * Exposes OneSignal's current user id under the name onesignal_user_id. It is re-read on every
 * request and is null when the device state or its user id is null.
 */
package com.ixlavan.shopscript

import com.onesignal.OneSignal
import org.koin.core.qualifier.named
import org.koin.dsl.ModuleDeclaration

internal val OneSignalUserIdModule: ModuleDeclaration = {
    factory<String?>(named("onesignal_user_id")) {
        OneSignal.getDeviceState()?.userId
    }
}
