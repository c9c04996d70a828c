/*
 * Holds one class whose integer classId picks what each of many callback interfaces does. This
 * lets a single instance serve as a Compose snap position, a color-space transfer function, a list
 * or report converter, a Material shape or text-field hook, a Firebase version extractor, a
 * window-inset listener, or a task callback. Each override checks classId on its own, so one
 * number means unrelated things in different methods: 3 selects a color curve in invoke but a
 * margin rule in onApplyWindowInsets. The class keeps no state besides classId, and its methods
 * can be called in any order.
 */
package coil

import android.content.Context
import android.content.pm.PackageManager
import android.text.Editable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.arch.core.util.Function
import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.impl.model.WorkSpec
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.ixlavan.oauth.Clock
import com.ixlavan.shopscript.common.dpToPx
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import kotlin.math.pow

/**
 * classId is set once at construction and is the only thing the overrides switch on. An id that a
 * method does not list is not rejected; it falls into that method's else branch, so callers must
 * pick the id that matches the interface the instance is handed to.
 */
class ExternalSyntheticLambda0(@JvmField val classId: Int) : SnapPositionInLayout,
    DoubleFunction,
    Function<Any?, Any?>,
    EventListener.Factory,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Context>,
    Transformer<Any?, Any?>,
    Continuation<Any?, Any?>,
    Clock,
    OnFailureListener,
    OnApplyWindowInsetsListener {
    /**
     * Puts the snap position at offset 0 whatever the sizes and paddings are, so items snap to the
     * start of the layout.
     */
    override fun position(
        layoutSize: Int,
        itemSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int
    ) = 0

    /**
     * Only ids 3 and 4 change the value; any other id returns v as given, making this an identity
     * function.
     */
    override fun invoke(v: Double): Double {
        when(classId) {
            3 -> {
                // sRGB: linear to gamma-encoded
                val d = v
                // The curve is applied to the magnitude, and copySign restores the sign
                // afterwards, so negative inputs are mirrored around zero.
                val sign  = if (d < 0.0) -d else d
                // Below the threshold the linear piece divides by the slope that branch 4
                // multiplies by. Above it, the power piece reverses branch 4's formula (a·x +
                // b)^2.4 by taking x^(1/2.4), subtracting b and dividing by a.
                val copySign = if (sign >= 0.0031308049535603718) (sign.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                else sign / 0.07739938080495357

                return  Math.copySign(copySign, d)
            }
            4 -> {
                // sRGB: gamma-encoded to linear
                val d = v
                val sign = if (d < 0.0) -d else d
                // Worked example: for 0.02, which is under 0.04045, the result is 0.02 × 0.0774 ≈
                // 0.00155. For −0.5, the magnitude 0.5 goes through the power piece and the result
                // is negated by copySign.
                val copySign = if (sign >= 0.04045) (0.9478672985781991 * sign + 0.05213270142180095).pow(2.4)
                else 0.07739938080495357 * sign
                return Math.copySign(copySign, d)
            }
            else -> {
                return v
            }
        }
    }

    /**
     * Wraps only absolute corner sizes in a clamped size built from the same value; relative or
     * other sizes pass through unchanged.
     */
    override fun apply(cornerSize: CornerSize): CornerSize {
        return if (cornerSize is AbsoluteCornerSize) ClampedCornerSize(cornerSize.cornerSize)
        else cornerSize
    }

    /**
     * The input is cast by id: 6 expects a nullable list, 13 a crash report, and every other id a
     * messaging event. A mismatched input throws ClassCastException.
     */
    override fun apply(t: Any?): Any? {
        when(classId) {
            6-> {
                // A null list gives null, not an empty list, and each element is converted in
                // order.
                val list = t as List<WorkSpec.WorkInfoPojo>?
                return list?.map { it.toWorkInfo() }
            }
            13-> {
                val report = t as CrashlyticsReport
                // The report is encoded to a JSON string and returned as UTF-8 bytes.
                return CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
            else -> {
                val event = t as MessagingClientEventExtension
                val ENCODER = ProtoEncoderDoNotUse.ENCODER
                // The event is written as protobuf into an in-memory stream. If encode throws
                // IOException, the exception is caught and whatever bytes reached the stream by
                // then are returned.
                val bos: ByteArrayOutputStream = ByteArrayOutputStream()
                try {
                    ENCODER.encode(event, bos)
                } catch (e: IOException) {
                }
                return bos.toByteArray()
            }
        }
    }

    /**
     * A null editable counts as length 0, so the text field's counter never receives a null.
     */
    override fun countLength(editable: Editable?): Int {
        return editable?.length ?: 0
    }

    /**
     * Creates nothing and returns nothing.
     */
    override fun create() {}

    /**
     * Wall-clock time in milliseconds since the epoch; it can jump if the device clock is changed.
     */
    override fun currentTime(): Long {
       return System.currentTimeMillis()
    }


    /**
     * Each branch returns a string and uses an empty string when no value applies.
     */
    override fun extract(context: Context): String {
        when(classId) {
            9-> {
                // Ids 9 and 10 read the same application info but return different fields: the
                // target SDK or the minimum SDK, written as decimal text.
                val info = context.getApplicationInfo()
                return if(info != null) {
                    info.targetSdkVersion.toString()
                } else {
                    ""
                }
            }
            10-> {
                val info = context.getApplicationInfo()
                return if(info != null) {
                    info.minSdkVersion.toString()
                } else {
                    ""
                }
            }
            11-> {
                    // The features are checked in a fixed order and the first match wins, so a
                    // device reporting both television and watch yields "tv". A device with none
                    // of the four yields an empty string.
                    return if (context.packageManager.hasSystemFeature( PackageManager.FEATURE_TELEVISION)) {
                        "tv"
                    } else if (context.packageManager.hasSystemFeature( PackageManager.FEATURE_WATCH)) {
                        "watch"
                    } else if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                        "auto"
                    } else if (context.packageManager.hasSystemFeature( PackageManager.FEATURE_EMBEDDED)) {
                        "embedded"
                    } else ""
            }
            else -> {
                // The fallback for any other id looks up which installer package installed this
                // app.
                val packageManager = context.packageManager
                val installerPackage =
                    packageManager.getInstallerPackageName(context.packageName)
                // A null installer, for example after a sideload, becomes an empty string; a
                // non-null name is passed through safeValue before it is returned.
                return if (installerPackage != null) {
                    FirebaseCommonRegistrar.safeValue(installerPackage)
                } else ""
            }
        }
    }

    /**
     * Every branch casts layoutParams to MarginLayoutParams, so the view's parent must supply
     * margin params or the cast throws. Writing the params back through v.layoutParams makes the
     * view request a new layout; changing the object in place alone would not.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(classId) {
            // Combining ime and systemBars gives the larger inset on each side, so the bottom
            // margin grows to the keyboard height while the keyboard is shown. This branch returns
            // the insets unconsumed, so child views still receive them.
            0-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())
                params.topMargin = combinedInset.top
                params.bottomMargin = combinedInset.bottom
                v.layoutParams = params
                return insets
            }
            // Unlike the other branches, this one pads the view's own bottom and keeps its left,
            // top and right padding.
            1-> {
                val combinedInset = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, combinedInset.bottom)
                // Returning CONSUMED stops the insets from reaching child views, so nothing below
                // this view applies them again.
                return WindowInsetsCompat.CONSUMED
            }
            2-> {
                val combinedInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.rightMargin = combinedInset.right
                v.layoutParams = params
                return insets
            }
            3-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.topMargin = combinedInset.top
                params.bottomMargin = combinedInset.bottom
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            4-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The bottom margin is the system-bar inset plus 32 dp converted to pixels, which
                // keeps the view that far above the navigation bar.
                params.bottomMargin = combinedInset.bottom + dpToPx(v.context, 32)
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            5-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // The top margin adds 58 dp, converted to pixels, below the status-bar inset.
                params.topMargin = combinedInset.top + dpToPx(v.context, 58)
                v.layoutParams = params
                return   WindowInsetsCompat.CONSUMED
            }
            // Ids 6 to 9, 14 to 16 and 19 all set the top and bottom margins to the system-bar
            // insets only, so the keyboard does not change them.
            6-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            7->{
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            8-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            9-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            10-> {
                // This branch includes the ime inset, so only the bottom margin follows the
                // keyboard; the top margin is left as it was.
                val combinedInset = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = combinedInset.bottom
                v.layoutParams = params
                return  WindowInsetsCompat.CONSUMED
            }
            11 -> {
                 var params = v.layoutParams as ViewGroup.MarginLayoutParams
                 val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Like id 4, but it adds 16 dp instead of 32 dp to the bottom system-bar inset.
                params.bottomMargin = combinedInset.bottom + dpToPx(v.context, 16)
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            12-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            13-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            14-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            15-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            16-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            17-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            18-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            19-> {
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                // Any id above 19, or any negative id, lands here.
                var params = v.layoutParams as ViewGroup.MarginLayoutParams
                val combinedInset = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())
                params.bottomMargin = combinedInset.bottom
                params.topMargin = combinedInset.top
                v.layoutParams = params
                return WindowInsetsCompat.CONSUMED
            }
        }
    }

    override fun onFailure(e: Exception) {
        // The failure is only logged under the tag "BARCD" and not rethrown, so the task's callers
        // see no further effect.
        Log.e("BARCD", "Barcode scanner failure ${e.message}")
    }

    /**
     * Ignores the task's result and any failure, and returns the constant 403 for every task.
     */
    override fun then(task: Task<Any?>): Any? {
        return 403;
    }
}
