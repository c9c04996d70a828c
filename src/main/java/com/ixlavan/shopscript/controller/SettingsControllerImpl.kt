/*
 * Fetches rights and settings from the API client on IO coroutines launched in GlobalScope, and
 * publishes the results through shared flows. Construction starts both fetches at once, and each
 * getter starts or restarts a fetch before returning its flow. Failures from either fetch are
 * turned into Settings states (AppNotInstalled, AccessDenied or a SettingsError) on the settings
 * flow, so the rights flows only ever carry successes. A separate collector watches settings for
 * server time and keeps timeShift up to date.
 */
package com.ixlavan.shopscript.controller

import android.content.Context
import android.util.Log
import com.ixlavan.api.IxlavanException
import com.ixlavan.shop.Rights
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.common.recordNonFatalException
import io.ktor.client.call.NoTransformationFoundException
import java.util.Calendar
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class SettingsControllerImpl : SettingsController {

    private val scope = GlobalScope
    private val apiClient: ShopScriptApiClient by KoinJavaComponent.inject(ShopScriptApiClient::class.java)
    private val context: Context by KoinJavaComponent.inject(Context::class.java)

    /**
     * Replay of 1 with DROP_OLDEST means a late collector still gets the latest rights, and emit
     * never suspends.
     */
    private val rights = MutableSharedFlow<Rights>(
        1,
        0,
        BufferOverflow.DROP_OLDEST
    )
    /**
     * With no replay and no buffer, only collectors already subscribed get a value. If none are
     * subscribed, emit returns at once and the value is lost.
     */
    private val rightsNonCached = MutableSharedFlow<Rights>()

    /**
     * Holds the latest settings, and also the error states produced by a failed rights fetch.
     */
    private val settings = MutableSharedFlow<Settings>(
        1,
        0,
        BufferOverflow.DROP_OLDEST
    )

    /**
     * Read and replaced only inside synchronized(this), so the check, cancel and relaunch happen
     * as one step.
     */
    private var updateRightsJob: Job? = null
    private var updateSettingsJob: Job? = null

    /**
     * Marked volatile because the collector writes it on Dispatchers.Default while other threads
     * read it.
     */
    @Volatile
    override var timeShift: Int = 0
        private set

    init {
        updateRights(true)
        updateSettings(true)

        // Keep the difference between device and server clocks, in minutes
        scope.launch(Dispatchers.Default) {
            settings.map { settings ->
                (settings as? AppSettings)?.settings?.serverTime
            }.filterNotNull().collect { serverTime ->
                val timeDiffMillis = Calendar.getInstance().timeInMillis - serverTime.timeInMillis
                // Integer division truncates toward zero, so a difference of -90000 ms gives -1,
                // not -2.
                timeShift = (timeDiffMillis / (1000 * 60)).toInt()
            }
        }
    }


    /**
     * When replace is false, a fetch that is still running is reused; otherwise any running fetch
     * is cancelled and a new one starts. With cached false, the value reaches only collectors that
     * subscribe before the fetch emits.
     */
    override fun getRights(
        replace: Boolean,
        cached: Boolean
    ): SharedFlow<Rights> = run {
        updateRights(replace)
        if (cached) {
            rights
        } else {
            rightsNonCached
        }
    }

    override fun getSettings(replace: Boolean): SharedFlow<Settings> = run {
        updateSettings(replace)
        settings
    }

    /**
     * Specific exception types are matched first. Anything else is followed down its cause chain,
     * and the deepest cause that matches nothing gets a generic error built from its localized
     * message.
     */
    private fun getSettingsError(e: Throwable): SettingsError {
        return when {
            e is SSLHandshakeException -> SettingsError(
                errDetails = context.getString(R.string.settings_error_app_stage),
                errMsg = context.getString(R.string.settings_error_server_certificate),
                cause = e
            )

            e is NoTransformationFoundException ||
                    (e is IxlavanException && e.ixlavanCode == "invalid_error_object") -> SettingsError(
                errDetails = context.getString(R.string.settings_error_server_stage),
                errMsg = context.getString(R.string.settings_error_server_error),
                cause = e
            )

            e is IxlavanException && e.ixlavanCode == "account_suspended" -> SettingsError(
                errDetails = context.getString(R.string.settings_account_access_error_app_stage),
                errMsg = context.getString(R.string.settings_account_access_error_server_error),
                cause = e
            )

            // When a match comes from a cause, the SettingsError keeps that inner exception as its
            // cause, not the wrapper.
            e.cause != null -> getSettingsError(e.cause!!)
            else -> SettingsError(
                errDetails = context.getString(R.string.settings_other_error_app_stage),
                errMsg = e.localizedMessage
                    ?: context.getString(R.string.settings_other_error_server_error),
                cause = e
            )
        }
    }

    private fun updateRights(replace: Boolean) {
        synchronized(this) {
            // isActive is false for a null job, a finished job or a cancelled job, so in each of
            // those cases a new fetch is always launched.
            val replaceScheduledRefresh = updateRightsJob?.isActive == true
            if (replaceScheduledRefresh && !replace) {
                return
            }
            if (replaceScheduledRefresh) {
                updateRightsJob?.cancel()
            }

            // The job is stored before the lock is released, so a concurrent call sees it as
            // active.
            updateRightsJob = scope.launch(context = Dispatchers.IO) {
                val rightsResponse = apiClient.getRights()

                if (rightsResponse.isSuccess) {
                    rights.emit(rightsResponse.success)
                    rightsNonCached.emit(rightsResponse.success)
                } else {
                    // On failure nothing is emitted to either rights flow, so rights collectors
                    // only learn of errors through settings.
                    when (val failure = rightsResponse.failureCause) {
                        is IxlavanException -> when {
                            failure.ixlavanCode == "app_not_installed" -> {
                                settings.emit(AppNotInstalled)
                            }

                            // app_not_installed is tested first, so that code wins even when the
                            // status is 403.
                            failure.responseStatusCode == 403 -> {
                                settings.emit(AccessDenied)
                            }

                            else -> {
                                // Errors are reported as non-fatal under the "installation" key
                                // before being shown through settings.
                                val settingsError = getSettingsError(failure)
                                recordNonFatalException(settingsError.errMsg, settingsError.cause, "installation", null)
                                settings.emit(settingsError)
                            }
                        }

                        else -> {
                            val settingsError = getSettingsError(failure)
                            recordNonFatalException(settingsError.errMsg, settingsError.cause, "installation", null)
                            settings.emit(settingsError)
                            Log.i(
                                "settings_controller",
                                "Failed to fetch rights",
                                rightsResponse.failureCause
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same monitor as updateRights, so the two methods never swap their jobs at the same
     * moment.
     */
    private fun updateSettings(replace: Boolean) {
        synchronized(this) {
            val replaceScheduledRefresh = updateSettingsJob?.isActive == true
            if (replaceScheduledRefresh && !replace) {
                return
            }
            if (replaceScheduledRefresh) {
                updateSettingsJob?.cancel()
            }
            updateSettingsJob = scope.launch(context = Dispatchers.IO) {
                val settingsResponse = apiClient.getSettings()

                if (settingsResponse.isSuccess) {
                    // Successes are wrapped in AppSettings, which is the only type the timeShift
                    // collector reads server time from.
                    settings.emit(AppSettings(settingsResponse.success))
                } else {
                    when (val failure = settingsResponse.failureCause) {
                        is IxlavanException -> when {
                            failure.ixlavanCode == "app_not_installed" -> {
                                settings.emit(AppNotInstalled)
                            }

                            failure.responseStatusCode == 403 -> {
                                settings.emit(AccessDenied)
                            }

                            else -> {
                                val settingsError = getSettingsError(failure)
                                recordNonFatalException(settingsError.errMsg, settingsError.cause, "installation", null)
                                settings.emit(settingsError)
                            }
                        }

                        else -> {
                            val settingsError = getSettingsError(failure)
                            recordNonFatalException(settingsError.errMsg, settingsError.cause, "installation", null)
                            settings.emit(settingsError)
                            Log.i(
                                "settings_controller",
                                "Failed to fetch settings",
                                settingsResponse.failureCause
                            )
                        }
                    }
                }
            }
        }
    }
}
