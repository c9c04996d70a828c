/*
 * Reuses the parent's take-picture intent for the given output Uri and adds the flag that grants
 * write access to URIs the intent carries.
 */
package com.ixlavan.shopscript.profile_editor

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts

class TakePictureContract : ActivityResultContracts.TakePicture() {
  override fun createIntent(context: Context, input: Uri): Intent {
    return super.createIntent(context, input).apply {
      addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
  }
}
