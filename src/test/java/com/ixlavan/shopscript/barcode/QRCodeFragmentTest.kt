/*
 * Drives the intro's QR sign-in with camera frames made in the test. frame draws text as a QR code
 * into a single luminance plane and wraps it in dynamic proxies of CameraX's ImageProxy, which are
 * passed directly to QRCodeFragment.analyze. An unknown code must lead to the express sign-in
 * screen with an error. After going back, a valid merge code must start ShopScriptActivity, with
 * no exception reaching AppStart.uncaught.
 */
package com.ixlavan.shopscript.barcode

import android.Manifest
import android.view.View
import androidx.camera.core.ImageProxy
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.auth.ExpressSignInFragment
import com.ixlavan.shopscript.auth.IntroActivity
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The QR sign-in of the intro, on the stand-ins; the camera's frames are made here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class QRCodeFragmentTest : AppTest() {
    /** A camera frame (its luminance plane) that shows [text] as a QR code. */
    private fun frame(text: String): ImageProxy {
        // One byte per pixel, so the plane is size × size bytes, with a row stride equal to the
        // width.
        val size = 240
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
        // Byte index it maps to column it % size and row it / size. A dark module becomes 0 and a
        // light one -1, the signed byte for full brightness.
        val luminance = ByteArray(size * size) { if (matrix[it % size, it / size]) 0 else -1 }
        // Implements an interface by answering on the method's name alone; arguments are ignored.
        fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) })
        // Only the buffer and the row stride matter here; every other plane method answers 1.
        val plane = proxy(ImageProxy.PlaneProxy::class.java) {
            when (it) {
                "getBuffer" -> ByteBuffer.wrap(luminance)
                "getRowStride" -> size
                else -> 1
            }
        }
        // The frame answers its one plane and its size; other methods return null.
        return proxy(ImageProxy::class.java) {
            when (it) {
                "getPlanes" -> arrayOf(plane)
                "getWidth", "getHeight" -> size
                else -> null
            }
        }
    }

    /**
     * A fragment counts only if it is an instance of type and currently visible, so hidden ones
     * still on the back stack are skipped.
     */
    private fun <T> shown(intro: IntroActivity, type: Class<T>): T? =
        intro.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isVisible }?.let(type::cast)

    @Test
    fun afterAnUnknownCodeTheQrScreenReadsTheNextOne() {
        // The permission is granted, so the hint that follows comes from there being no camera,
        // not from a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val intro = AppStart.intro()
        intro.findViewById<View>(R.id.next).performClick()
        AppStart.await { intro.findViewById<View?>(R.id.buttonQRCode) != null }
        intro.findViewById<View>(R.id.buttonQRCode).performClick()

        // the host has no camera: the screen stays and says so
        AppStart.await { shown(intro, QRCodeFragment::class.java)?.qrCodeHint?.value == intro.getString(R.string.qr_camera_denied) }
        // A frame whose text is not a sign-in code.
        shown(intro, QRCodeFragment::class.java)!!.analyze(frame("not-a-sign-in-code"))
        // The unknown code moves on to the express sign-in screen, which shows invalid_QR_code on
        // textInputLayout3.
        AppStart.await {
            shown(intro, ExpressSignInFragment::class.java)?.view
                ?.findViewById<TextInputLayout>(R.id.textInputLayout3)?.error == intro.getString(R.string.invalid_QR_code)
        }

        // The deprecated call is kept because this test drives back through the activity.
        @Suppress("DEPRECATION")
        intro.onBackPressed()
        // Back returns to the QR screen, which must read the next frame.
        AppStart.await { shown(intro, QRCodeFragment::class.java) != null }
        // A valid merge code from the account server must sign in and start the main activity.
        shown(intro, QRCodeFragment::class.java)!!.analyze(frame(AppStart.account.mergeCode()))
        AppStart.await { shadowOf(intro).peekNextStartedActivity() != null }
        assertEquals(ShopScriptActivity::class.java.name, shadowOf(intro).nextStartedActivity.component?.className)
        assertEquals(listOf<Throwable>(), AppStart.uncaught)
    }
}
