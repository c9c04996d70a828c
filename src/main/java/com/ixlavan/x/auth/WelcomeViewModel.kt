/*
 * Holds the welcome screen's fixed content: title and body strings resolved once from application
 * resources, plus the logo drawable id.
 */
package com.ixlavan.x.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class WelcomeViewModel(application: Application) : AndroidViewModel(application) {

  val welcomeTitle = application.getString(R.string.welcome_to_ixlavan)
  val welcomeText = application.getString(R.string.manage_projects_smth_more)
  val appLogoRes = R.drawable.ic_app_logo
}
