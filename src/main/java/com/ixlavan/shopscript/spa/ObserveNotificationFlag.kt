package com.ixlavan.shopscript.spa

/**
 * Observes notification flag state and bind its value to the webview
 */
internal suspend fun SpaFragment.observeNotificationFlag() {
    // Each emitted value is inlined into the script text, and the null callback ignores the
    // script's result.
    notificationsStateController.stateFlow.collect { hasNotifications ->
        binding.webview.evaluateJavascript(
            """
                    window.mitt.emit('environment:notificationFlag', $hasNotifications);
                     """,
            null
        )
    }
}
