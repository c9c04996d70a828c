package com.ixlavan.x.common

import androidx.navigation.fragment.FragmentNavigator

/**
 * Opens the user profile editor
 */
interface UserProfileEditorNavigator {
    /** Opens the profile editor
     *
     * @param extras navigator extras for the transition
     */
    fun openProfileEditor(extras: FragmentNavigator.Extras)
}
