package com.ixlavan.x.installations

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.ixlavan.api.Response
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * The installation list screen: loading state, the last failure and the buttons.
 */
class InstallationListViewModel(application: Application) : AndroidViewModel(application) {

    private val installationsController: InstallationsController by KoinJavaComponent.inject(InstallationsController::class.java)

    private var failure: Throwable? = null

    /** Whether the last update failed: the list shows an error banner. */
    val hasError = MutableLiveData<Boolean?>()

    /** 0 while loading, 1 when the account has no installation, 2 when it has some. */
    val _state = MutableLiveData<Int?>()
    val state: LiveData<out Number?> = _state

    /** A failure to show in full; the app opens its error screen for it. */
    private val errorFlow = MutableStateFlow<InstallationListError?>(null)
    val error: StateFlow<InstallationListError?> = errorFlow

    var navController: NavController? = null

    fun updateInstallations(showErrors: Boolean) {
        _state.value = 0
        viewModelScope.launch {
            val response = installationsController.updateInstallations()
            failure = (response as? Response.Failure)?.cause
            hasError.value = failure != null
            if (showErrors) showError()
            _state.value = if (installationsController.installations.value.isNullOrEmpty()) 1 else 2
        }
    }

    fun onAddIxlavanClicked(view: View) {
        navController?.navigate(R.id.action_global_addIxlavanFragment)
    }

    fun onAboutClicked(view: View) {
        navController?.navigate(R.id.action_global_aboutFragment)
    }

    fun onShowErrorDetails(view: View) {
        showError()
    }

    private fun showError() {
        errorFlow.value = failure?.let { InstallationListError(it) }
    }
}
