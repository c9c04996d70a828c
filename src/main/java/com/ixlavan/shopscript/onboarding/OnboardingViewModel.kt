/*
 * Drives the onboarding install. configure calls the API client while two side coroutines rotate a
 * caption and fake a climbing progress bar, which state publishes. State moves from Configuration
 * through Installing to Done, or back to Configuration with the cause sent on failures.
 */
package com.ixlavan.shopscript.onboarding

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlavan.shop.ShopScriptApiClient
import com.ixlavan.shopscript.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.java.KoinJavaComponent

internal class OnboardingViewModel : ViewModel() {

    private val apiClient: ShopScriptApiClient by KoinJavaComponent.inject(ShopScriptApiClient::class.java)
    private val _state = MutableStateFlow<State>(State.Configuration)
    val state: StateFlow<State> = _state

    /**
     * Each refused install, kept until a screen takes it, so that its error shows on the screen
     * that is there when the answer comes, after a rotation too.
     */
    val failures = Channel<Throwable>(Channel.BUFFERED)

    fun configure(currency: String, country: String, demoDb: Int) {
        viewModelScope.launch {

            // Shared with the side jobs below, so the success path resumes from whatever progress
            // and caption they last set.
            var currentProgress = 20
            var caption = R.string.ss_onboarding_caption_1 // start with default

            val tipProgresser = viewModelScope.launch {
                var num = 0
                while (isActive) {
                    caption = when (num) {
                        0 -> R.string.ss_onboarding_caption_1
                        1 -> R.string.ss_onboarding_caption_2
                        2 -> R.string.ss_onboarding_caption_3
                        3 -> R.string.ss_onboarding_caption_4
                        else -> throw IllegalStateException()
                    }
                    // Cycles 0,1,2,3,0, so the else branch is never reached, and each caption
                    // lasts 1.5 s.
                    num = (num + 1) % 4
                    delay(1500)
                }
            }

            // Emulate progress while the installation runs
            val dummyProgresser = viewModelScope.launch {
                // 71 steps of 71 ms take about 5 s to reach 90. The bar then waits at 90 until
                // onBoard returns.
                for (i in 20..90) {
                    currentProgress = i
                    _state.value = State.Installing(textRes = caption, progress = i)
                    delay(71)
                }
            }

            val result = apiClient.onBoard(
                currency,
                country.lowercase(),
                demoDb
            )

            // Both side jobs stop before the final state is set, so they can no longer overwrite
            // Done or Configuration.
            tipProgresser.cancel()
            dummyProgresser.cancel()

            if (result.isSuccess)
                viewModelScope.launch {
                    // Integer division: from 90, leftProgress is 110 and 200/110 is 1, so each
                    // remaining step waits 1 ms. From 20 it is 180, which still gives 1.
                    val leftProgress = 200 - currentProgress

                    for (i in currentProgress..100) {
                        _state.value = State.Installing(textRes = caption, progress = i)
                        delay((200 / leftProgress).toLong())
                    }
                    _state.value = State.Done
                }
            else {
                _state.value = State.Configuration

                failures.send(result.failureCause)
            }
        }
    }

    sealed class State {
        object Configuration : State()
        object Done : State()
        class Installing(@StringRes val textRes: Int, val progress: Int) : State()
    }

}
