/*
 * Builds the navigation action from the profile editor to the photo detail screen, carrying the
 * photo URL.
 */
package com.ixlavan.shopscript.profile_editor

import android.os.Bundle
import androidx.navigation.NavDirections

class ProfileEditorFragmentDirections private constructor() {
  data class ActionProfileEditorFragmentToPhotoDetailFragment(
    val photoUrlBundle: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_profileEditorFragment_to_photoDetailFragment

    /**
     * Each read builds a new Bundle with the URL under photoUrlBundle, the key that
     * PhotoDetailFragmentArgs.fromBundle and PhotoDetailFragment read.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("photoUrlBundle", this.photoUrlBundle)
        return result
      }
  }

  companion object {
    fun actionProfileEditorFragmentToPhotoDetailFragment(photoUrlBundle: String):
        NavDirections = ActionProfileEditorFragmentToPhotoDetailFragment(photoUrlBundle)
  }
}
