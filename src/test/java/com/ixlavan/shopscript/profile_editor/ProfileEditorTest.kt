/*
 * Tests the profile editor of a signed-in ShopScriptActivity: saving name, email and phone once
 * the email is well formed, taking a camera picture as the userpic and viewing and deleting it,
 * and skipping the editor. signedIn sets main before every test and nothingUncaught checks
 * AppStart.uncaught after each one. screen<T>() polls the fragments under nav_root for a resumed
 * one of the type asked for. account() reads the user info through the WAIDClientInterface that
 * Koin gives the app, so saves and uploads are checked on the account and not only on screen.
 */
package com.ixlavan.shopscript.profile_editor

import android.Manifest
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ixlavan.shopscript.NavRootDirections
import com.ixlavan.shopscript.ShopScriptActivity
import com.ixlavan.shopscript.ShopScriptApplication
import com.ixlavan.shopscript.start.AppStart
import com.ixlavan.shopscript.start.AppTest
import com.ixlavan.x.common.WAIDClientInterface
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile editor from the signed-in start, on the account stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ShopScriptApplication::class)
class ProfileEditorTest : AppTest() {
    private lateinit var main: ShopScriptActivity

    @Before
    fun signedIn() {
        main = AppStart.signedInMain().get()
    }

    /**
     * It runs after each test's own assertions.
     */
    @After
    fun nothingUncaught() = assertEquals(listOf<Throwable>(), AppStart.uncaught)

    /**
     * The id of the root nav graph's current destination, used to see where a save or skip leads.
     */
    private fun shown() = main.navController.currentDestination?.id

    private inline fun <reified T : androidx.fragment.app.Fragment> screen(): View {
        var view: View? = null
        AppStart.await {
            // lastOrNull picks the newest resumed fragment of type T, because a fragment on its
            // way out can still be in the list while the new one starts.
            view = main.supportFragmentManager.findFragmentById(R.id.nav_root)!!.childFragmentManager.fragments
                .lastOrNull { it is T && it.isResumed }?.view
            view != null
        }
        return view!!
    }

    private fun editor() = screen<ProfileEditorFragment>()

    // the editor's buttons in their order: set userpic, delete it, save, skip
    private fun View.buttons(): List<Button> =
        if (this is Button) listOf(this) else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).buttons() } }.orEmpty()

    /**
     * Blocks the test thread on the account request.
     */
    private fun account() = runBlocking { KoinJavaComponent.get<WAIDClientInterface>(WAIDClientInterface::class.java).getUserInfo().success }

    @Test
    fun theDrawersHeaderOpensTheProfileWhichSavesAWellFormedEmailOnly() {
        main.supportFragmentManager.findFragmentById(R.id.user_info)!!.requireView().performClick()
        val editor = editor()
        val firstName = editor.findViewById<TextView>(R.id.firstname)
        // The fields are filled later from the account, so the name is polled for before anything
        // is typed.
        AppStart.await { firstName.text.toString() == "Anna" }
        assertEquals("anna@mail.example", editor.findViewById<TextView>(R.id.email).text.toString())

        firstName.text = "Maria"
        editor.findViewById<TextView>(R.id.lastname).text = "Ivanova"
        editor.findViewById<TextView>(R.id.email).text = "maria@"
        editor.findViewById<TextView>(R.id.phone).text = "+79007654321"
        editor.buttons()[2].performClick()
        // Gives the save click time to act; the first name still being "Anna" on the account shows
        // nothing was sent with the bad email.
        AppStart.settle(300)
        val emailLayout = editor.findViewById<View>(R.id.email).parent.parent as TextInputLayout
        assertEquals(main.getString(R.string.invalid_email), emailLayout.error)
        assertEquals("Anna", account().firstName)

        editor.findViewById<TextView>(R.id.email).text = "maria@mail.example"
        // The error clears as soon as the email becomes well formed, before any save.
        AppStart.await { emailLayout.error == null }
        editor.buttons()[2].performClick()
        AppStart.await { shown() == R.id.global_root }
        val saved = account()
        assertEquals(listOf("Maria", "Ivanova", "maria@mail.example", "79007654321"),
            listOf(saved.firstName, saved.lastName, saved.email, saved.phone?.filter { it.isDigit() }))
        val header = main.supportFragmentManager.findFragmentById(R.id.user_info)!!.requireView()
        AppStart.await { header.findViewById<TextView>(R.id.textView).text.toString() == "Maria Ivanova" }
    }

    @Test
    fun aCameraPictureBecomesTheUserpicWhichOpensFullScreenAndIsDeleted() {
        main.navController.navigate(NavRootDirections.actionGlobalProfileEditorFragment(false))
        val editor = editor()
        val userpic = editor.findViewById<ImageView>(R.id.userpicView)
        // With the permission granted before the tap, the camera intent starts without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        editor.buttons()[0].performClick()
        val camera = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // the camera's picture, where the app asked for it
        val picture = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // The picture is written where the app expects the camera's output before the OK result
        // arrives, which is what the app then uploads.
        File(main.cacheDir, "userpic.jpg").writeBytes(picture)
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null)

        AppStart.await { account().usrpicUploaded }
        // A bitmap still made from the gray placeholder resource means the new userpic is not
        // shown yet.
        AppStart.await { (userpic.drawable as BitmapDrawable).bitmap.let { shadowOf(it).createdFromResId } != R.drawable.ic_account_circle_gray_24dp }
        // Byte equality shows the picture reached the account unchanged.
        assertArrayEquals(picture, URL(account().userpic).readBytes())

        userpic.performClick()
        AppStart.await { shown() == R.id.photoDetailFragment }
        val photo = screen<PhotoDetailFragment>()
        AppStart.await { photo.findViewById<ImageView>(R.id.photo_view).drawable != null }
        photo.findViewById<View>(R.id.imageButton).performClick()

        // The editor's view is looked up again after returning from the photo screen.
        val back = editor()
        back.buttons()[1].performClick()
        AppStart.await { !account().usrpicUploaded }
        val placeholder = back.findViewById<ImageView>(R.id.userpicView)
        // Deleting brings back the gray placeholder, the delete button is hidden and the first
        // button asks for a photo again.
        AppStart.await { shadowOf((placeholder.drawable as BitmapDrawable).bitmap).createdFromResId == R.drawable.ic_account_circle_gray_24dp }
        assertEquals(View.GONE, back.buttons()[1].visibility)
        assertEquals("Add a photo", back.buttons()[0].text.toString())
    }

    @Test
    fun aUserWithoutANameMaySkipTheEditor() {
        main.navController.navigate(NavRootDirections.actionGlobalProfileEditorFragment(true))
        val editor = editor()
        // Index 3 is the skip button, which this start of the editor shows while the email field
        // stays hidden.
        val skip = editor.buttons()[3]
        AppStart.await { skip.isShown }
        assertFalse(editor.findViewById<View>(R.id.email).isShown)
        skip.performClick()
        AppStart.await { shown() == R.id.global_root }
    }
}
