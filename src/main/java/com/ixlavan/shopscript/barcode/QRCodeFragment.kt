/*
 * Runs the camera QR reader. Once the camera permission is granted, startCamera binds a preview
 * and an ImageAnalysis to the view's lifecycle. analyze then decodes frames with ZXing on one
 * background thread and posts each decoded text, with its corner points, to the main thread.
 * There, onQrCode acts only on the first code, guarded by found. It marks the code on the
 * GraphicOverlay and either opens the express sign-in or returns the text to the screen that
 * opened the reader. qrCodeHint tells the user when the camera can't be used.
 */
package com.ixlavan.shopscript.barcode

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixlavan.shopscript.auth.WelcomeViewModel
import com.ixlavan.shopscript.barcode.databinding.FragSignInQrBinding
import java.util.concurrent.Executors

/**
 * The QR code reader: the camera's picture is searched for a QR code. In the sign-in flow its text
 * opens the express sign-in; elsewhere it goes back to the screen that opened the reader as the
 * fragment result "qr_code".
 */
class QRCodeFragment : Fragment(), QrHandlerInterface {

    /**
     * The layout reads this hint through the QrHandlerInterface that the fragment implements.
     */
    override val qrCodeHint = MutableLiveData("")

    private lateinit var binding: FragSignInQrBinding
    /**
     * All frames run on this one thread, so the shared reader never decodes two frames at once.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private val reader = QRCodeReader()
    private var found = false

    /**
     * The launcher is registered as a field because AndroidX requires registration before the
     * fragment is created.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera() else qrCodeHint.value = getString(R.string.qr_camera_denied)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_sign_in_qr, container, false)
        binding.viewModel = this
        binding.lifecycleOwner = viewLifecycleOwner
        binding.toolbar.setNavigationOnClickListener { goBack() }
        // a screen that the back stack brings back reads the next code
        found = false
        cameraPermission.launch(Manifest.permission.CAMERA)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shutting the executor down ends the analysis thread along with the fragment.
        analysisExecutor.shutdown()
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            // The provider can become ready after the view is gone, and then there is nothing to
            // bind.
            if (view == null) return@addListener
            val preview = Preview.Builder().build().also { it.surfaceProvider = binding.previewView.surfaceProvider }
            // With KEEP_ONLY_LATEST, frames that arrive while analyze is busy are dropped and only
            // the newest one waits.
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .also { it.setAnalyzer(analysisExecutor, ::analyze) }
            try {
                providerFuture.get().run {
                    // Unbinding first keeps a binding from an earlier view from stacking with this
                    // one.
                    unbindAll()
                    // Tying the camera to viewLifecycleOwner stops it when the view is destroyed.
                    bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                }
            } catch (e: IllegalArgumentException) {
                // no camera that the selector accepts
                qrCodeHint.value = getString(R.string.qr_camera_denied)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /** Reads the luminance plane of each frame; most frames hold no code. */
    internal fun analyze(image: ImageProxy) {
        // use closes the ImageProxy on every path, including the early return, and CameraX needs
        // that before it delivers the next frame.
        image.use {
            val plane = it.planes[0]
            val data = ByteArray(plane.buffer.remaining()).also(plane.buffer::get)
            // The row stride is given as the data width and the frame width as the crop, so
            // padding bytes at the row ends are skipped.
            val source = PlanarYUVLuminanceSource(data, plane.rowStride, it.height, 0, 0, it.width, it.height, false)
            val result = try {
                reader.decode(BinaryBitmap(HybridBinarizer(source)))
            } catch (e: ReaderException) {
                return
            } finally {
                // The reader is reset after each attempt, found or not, so no state carries into
                // the next frame.
                reader.reset()
            }
            // Points become fractions of the frame; for example, x = 320 in a 640-wide frame gives
            // 0.5, which GraphicOverlay scales to its own width.
            val points = result.resultPoints.map { point -> point.x / it.width to point.y / it.height }
            // Posting moves the result to the main thread, where found and the views are touched.
            binding.root.post { onQrCode(result.text, points) }
        }
    }

    private fun onQrCode(text: String, points: List<Pair<Float, Float>>) {
        // Frames already queued after the first hit arrive here too and are ignored.
        if (found || view == null) return
        found = true
        binding.graphicOverlay.setPoints(points)
        val navigator = activity as? WelcomeViewModel.Navigator
        // An activity that is the sign-in navigator means the reader is in the sign-in flow.
        if (navigator != null) {
            navigator.navigateToExpressSignIn(text)
        } else {
            setFragmentResult("qr_code", bundleOf("qr_code" to text))
            goBack()
        }
    }

    private fun goBack() {
        (activity as? WelcomeViewModel.Navigator)?.popBackStack() ?: findNavController().popBackStack()
    }
}
