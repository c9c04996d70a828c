/*
 * Keeps the notifications switch on the config screen in step with three sources: a stored
 * preference, the system notification setting and the server's push subscription. Once the
 * installation module reports it is loaded, a DataStore is looked up; stateFlow then combines the
 * stored flag with the system setting. switchNotifications handles a user toggle: it may ask for
 * the runtime permission or offer the system settings screen, then sends the result to the server
 * and stores it through updateStateStorage. Each time the view reaches STARTED, the init block
 * pushes the currently computed state to the server again.
 */
package com.ixlavan.shopscript.spa

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.api.Response
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.common.InstallationModuleState

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.getKoinScope
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.qualifier.StringQualifier
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

/**
 *  handles the notifications state switch in the config screen,
 *  it handles user actions and exposes the resulting state as a flow
 */

class NotificationsStateController(private val fragment: Fragment) {
    /**
     * Read once at construction, so the controller must be built while the fragment has a view;
     * every coroutine here is tied to that view's lifecycle.
     */
    private val lifecycleOwner: LifecycleOwner = fragment.viewLifecycleOwner

    /**
     * Holds the most recent server request so that a newer update can cancel it before starting
     * its own.
     */
    private var updateJob: Deferred<Response<String>>? = null

    /**
     * Holds the continuation that switchNotifications parks while the permission request is
     * running; the coroutine stays suspended until something resumes it.
     */
    internal var mCont: Continuation<Boolean>? = null

    private val context: Context by inject(Context::class.java)

    private val apiClient: ShopScriptApiClient by inject(ShopScriptApiClient::class.java)

    private val notificationsEnabled = booleanPreferencesKey("notifications_enabled")

    private val installationModuleState: InstallationModuleState by inject(InstallationModuleState::class.java)

    /**
     * Emits each time isLoaded turns true; the value is null when no DataStore bean is registered,
     * and consumers drop nulls so they wait for a real store.
     */
    private val flowOfDataStores =
        installationModuleState.isLoaded.filter { it }.map {
            try {
                get<DataStore<Preferences>>(DataStore::class.java)
            } catch (e: NoBeanDefFoundException) {
                null
            }
        }


    // stored notifications setting combined with the system notifications state
    val stateFlow =
        flowOfDataStores.filterNotNull().flatMapConcat { it.data }.map {
            // A missing key counts as enabled; for example, no stored value and system
            // notifications off gives true && false = false.
            val enabledInStore = it[notificationsEnabled] ?: true

            enabledInStore && (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        }


    /**
     * Waits for the first available store and returns false if reading or editing it throws for
     * any reason.
     */
    private suspend fun setDataStoreState(enabled: Boolean): Boolean = withContext(Dispatchers.IO) {
        var isSuccess = true

        try {
            val store = flowOfDataStores.filterNotNull().first()

            store.edit { settings ->
                settings[notificationsEnabled] = enabled
            }

        }  catch (e: Exception) {
            isSuccess = false
        }

        isSuccess
    }


    /**
     * Permission results go to SpaFragmentResultCallback together with this controller.
     */
    val requestPermissionLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), SpaFragmentResultCallback(2, this)::onActivityResult)

    /**
     * The positive action runs directly on the click, while the negative action is a suspend
     * function, so it is launched on the view's lifecycle scope and is cancelled if the view is
     * destroyed.
     */
    private fun showDialogForSettings(onPositiveCallback: () -> Unit, onNegativeCallback: suspend () -> Unit) {
        val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
        dialog.setTitle(R.string.notification_permission_go_to_title)
        dialog.setMessage(R.string.notification_permission_go_to_text)
        dialog.setPositiveButton(androidx.appcompat.R.string.abc_action_mode_done) { d, id ->
            onPositiveCallback()
            d.dismiss()
        }
        dialog.setNegativeButton(2131951742) { d, id ->
            lifecycleOwner.lifecycleScope.launch {
                onNegativeCallback()
            }
            d.dismiss()
        }
        dialog.show()
    }


    // updates server state and data storage with the new state,
    // returns true only if the server accepted the state and the storage was updated
    private suspend fun CoroutineScope.updateStateStorage(enabled: Boolean): Boolean {
        try {
            val userId = fragment.getKoinScope().get<String>(StringQualifier("onesignal_user_id"))
            // Cancelling here means only the latest enable or disable request can complete and
            // then write the store.
            updateJob?.cancel()
            val deferred = async {
                if (enabled) apiClient.enablePushes(userId) else apiClient.disablePushes(userId)
            }
            updateJob = deferred

            val response = deferred.await()

            // The body must be exactly the JSON string literal "ok", quotes included; only then is
            // the result the outcome of the store write.
            if (response.isSuccess && response.success == "\"ok\"") {
                return setDataStoreState(enabled)
            } else {
                // On rejection the local store still receives the requested value, but the method
                // still returns false.
                setDataStoreState(enabled) // synchronize state
            }
        } catch (e: NoBeanDefFoundException) {
            // If no user id is registered, nothing is sent or stored and the method returns false.
            Log.e("SPAT", "NoBeanDef for onesignal_user_id")
        }
        return false
    }

    // switches notifications to the requested state,
    // newState receives the resulting state,
    // callback gets the update result and the resulting state
    suspend fun switchNotifications(enabled: Boolean, newState: Ref.BooleanRef, callback: (Any?, Boolean) -> Unit) {
        // Before Android 13 there is no runtime notification permission, so only the system switch
        // matters: the store is set to true first, and declining the dialog writes false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (enabled) {
                if (!(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()) {
                    setDataStoreState(true)
                    showDialogForSettings(
                        {
                            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra(
                                Settings.EXTRA_APP_PACKAGE,
                                context.packageName
                            )
                            fragment.startActivity(intent)
                        },
                        {
                            setDataStoreState(false)
                        })
                    // On this path neither the server nor the callback is reached; the result
                    // depends on what the user does in the system settings.
                    return
                }
            }
        } else {
            if (enabled) {
                if (!(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()) {
                    // Captured before the request, because the answer changes once the user has
                    // responded; true means the user has already denied the permission once.
                    val alreadyRequestedBefore = fragment.activity?.let { ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.POST_NOTIFICATIONS) } ?: false

                    // If the permission is already granted, the coroutine resumes at once with
                    // true; otherwise it waits for the launcher's result.
                    newState.element = suspendCoroutine { cont: Continuation<Boolean> ->
                        mCont = cont
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        } else {
                            cont.resume(true)
                        }
                    }

                    if (!newState.element) {
                        // the requested state is stored to keep internal and server storage in sync,
                        // it is set back to false if the user declines the settings dialog
                        setDataStoreState(enabled) // synchronize state
                        // The settings dialog appears only when no rationale was due beforehand,
                        // which covers both a first request and a permanent denial.
                        if (!alreadyRequestedBefore) {
                            showDialogForSettings(
                                {
                                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                                    intent.putExtra(
                                        Settings.EXTRA_APP_PACKAGE,
                                        context.packageName
                                    )
                                    fragment.startActivity(intent)
                                },
                                {
                                    setDataStoreState(false)
                                })
                            return
                        }
                    }
                }
            }
        }

        // Runs the server sync off the main thread; the callback receives its result together with
        // the final switch state.
        val result = withContext(Dispatchers.IO) {
            updateStateStorage(newState.element)
        }

        callback(result, newState.element)
    }


    /**
     * repeatOnLifecycle cancels the block on STOP and runs it again on each START, so returning
     * from the system settings realigns the server with the stored and system state.
     */
    init {
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // compute correct switch state by data store state and system notifications state
                val newState = stateFlow.first()
                withContext(Dispatchers.IO) {
                    updateStateStorage(newState) // we're aligning server state (true|false) with storage and system state (true|false)
                }
            }
        }
    }

}
