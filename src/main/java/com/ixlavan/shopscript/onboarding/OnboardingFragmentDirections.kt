/*
 * An empty class whose companion object can serve as an extension receiver.
 */
package com.ixlavan.shopscript.onboarding

internal class OnboardingFragmentDirections {
    companion object
}
