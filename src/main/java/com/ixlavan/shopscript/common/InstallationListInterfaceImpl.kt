package com.ixlavan.shopscript.common

import android.content.Intent
import android.net.Uri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.x.installations.InstallationListInterface
import java.lang.ref.WeakReference

/**
 * Asks for confirmation when a logo change is requested and, if the user confirms, opens the given
 * URL with an ACTION_VIEW intent. The activity is held only weakly, so the call does nothing once
 * it has been collected.
 */
class InstallationListInterfaceImpl(activity: ShopScriptActivity) : InstallationListInterface {

  private val activityRef = WeakReference(activity)

  override fun changeInstallationLogo(url: String) {
    val activity = activityRef.get() ?: return
    MaterialAlertDialogBuilder(activity).apply {
      setMessage(R.string.message_change_installation_logo_dialog)
      setNegativeButton(R.string.cancel, null)
      setPositiveButton(R.string.change) { _, _ ->
        val uri = Uri.parse(url)
        // Uri.parse accepts any string, so the URL is not checked before the intent is sent.
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri), null)
      }
    }.show()
  }

}
