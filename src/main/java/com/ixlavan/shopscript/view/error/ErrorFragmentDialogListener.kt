/*
 * A shared dialog-button listener in which classId chooses both the type that targetParameter is
 * cast to and the action taken on click. With 0, the target is an ErrorFragment whose URL, header,
 * code, body and content-type arguments go to the response viewer. With 1, an AddIxlavanViewModel
 * is marked as having failed QR scanning. Any other value treats the target as an
 * ItemProductBinding whose swipe row is closed. Callers must pair each classId with the matching
 * target type, otherwise the cast throws ClassCastException.
 */
package com.ixlavan.shopscript.view.error

import android.app.Application
import android.content.DialogInterface

import com.ixlavan.shopscript.add_wa.AddIxlavanViewModel
import com.ixlavan.shopscript.products.databinding.ItemProductBinding
import com.ixlavan.shopscript.view.error.ErrorFragment.Companion.KEY_BODY_RESPONSE
import com.ixlavan.shopscript.view.error.ErrorFragment.Companion.KEY_CODE
import com.ixlavan.shopscript.view.error.ErrorFragment.Companion.KEY_CONTENT_TYPE
import com.ixlavan.shopscript.view.error.ErrorFragment.Companion.KEY_HEADERS_RESPONSE
import com.ixlavan.shopscript.view.error.ErrorFragment.Companion.KEY_REQUEST_HEADERS_RESPONSE
import com.ixlavan.shopscript.view.error.ErrorFragment.Companion.KEY_URL

class ErrorFragmentDialogListener(val classId: Int, val targetParameter: Any): DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {

            0 -> {
                // After this cast, targetParameter is smart-cast to ErrorFragment for the lines
                // below.
                targetParameter as ErrorFragment
                // Each value is null if the fragment has no arguments or the key is absent.
                targetParameter.navigator.fromErrorToResponseView(
                    targetParameter.arguments?.getString(KEY_URL),
                    targetParameter.arguments?.getString(KEY_REQUEST_HEADERS_RESPONSE),
                    targetParameter.arguments?.getString(KEY_HEADERS_RESPONSE),
                    targetParameter.arguments?.getString(KEY_CODE),
                    targetParameter.arguments?.getString(KEY_BODY_RESPONSE),
                    targetParameter.arguments?.getString(KEY_CONTENT_TYPE)
                    )

                di.dismiss()
            }
            1 -> {
                targetParameter as AddIxlavanViewModel
                targetParameter._qrCodeSuccess.value = false
                // The hint text is loaded from the Application resources, so no Activity context
                // is needed.
                targetParameter._qrCodeHint.value = targetParameter.getApplication<Application>().resources.getString(R.string.invalid_QR_code)
                di.dismiss()
            }
            else -> {
                targetParameter as ItemProductBinding
                di.dismiss()
                targetParameter.swipeLayout.close(true, true)

            }
        }
    }
}
