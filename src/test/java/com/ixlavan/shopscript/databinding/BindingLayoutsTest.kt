package com.ixlavan.shopscript.databinding

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.ixlavan.shopscript.R
import com.ixlavan.shopscript.spa.databinding.ViewActionBinding
import com.ixlavan.shopscript.spa.generated.callback.OnClickListener
import java.io.File
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Every layout of src/main/res inflates, and each one that has a binding class in the build is
 * bound through it: data bindings through DataBindingUtil when their module's mapper is in the build
 * (else the Impl constructor that the mapper calls), view bindings through their
 * static bind(). The binding must find each of its views, so a layout that drifts from its class
 * fails. Layouts are checked on a phone and on a wide screen (layout-w600dp).
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val sources = File("src/main/java")
    private val ANDROID_NS = "http://schemas.android.com/apk/res/android"

    private fun themed(widthDp: Int): Context {
        val app = RuntimeEnvironment.getApplication()
        val config = Configuration(app.resources.configuration).apply { screenWidthDp = widthDp }
        return ContextThemeWrapper(app.createConfigurationContext(config), R.style.Theme_ShopScript)
    }

    /** The binding class of a layout: its source file, and the compiled class if it is in the build. */
    private fun bindingOf(layout: String): Pair<File?, Class<*>?> {
        val name = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
        val source = sources.walk().firstOrNull { it.parentFile.name == "databinding" && it.nameWithoutExtension == name }
            ?: return null to null
        val className = source.relativeTo(sources).path.substringBeforeLast('.').replace(File.separatorChar, '.')
        return source to runCatching { Class.forName(className) }.getOrNull()
    }

    private fun bind(root: View, layout: String, bindingClass: Class<*>): Any? {
        val tag = root.tag
        if (tag is String && tag.startsWith("layout/")) {
            assertEquals("$layout: root tag", "layout/${layout}_0", tag)
            // the merged mapper finds a layout once its module's mapper is in the build
            val moduleMapper = bindingClass.name.substringBefore(".databinding.") + ".DataBinderMapperImpl"
            if (runCatching { Class.forName(moduleMapper) }.isSuccess) return DataBindingUtil.bind<ViewDataBinding>(root)
            val impl = runCatching { Class.forName(bindingClass.name + "Impl") }.getOrNull() ?: return null
            // included data-binding layouts are bound through DataBindingUtil alone
            val includes = impl.declaredFields.firstOrNull { it.name == "sIncludes" }?.apply { isAccessible = true }
            if (includes?.get(null) != null) return null
            return impl.getConstructor(DataBindingComponent::class.java, View::class.java).newInstance(null, root)
        }
        val bind = bindingClass.methods.firstOrNull {
            it.name == "bind" && Modifier.isStatic(it.modifiers) && it.parameterTypes.contentEquals(arrayOf(View::class.java))
        } ?: return null
        return bind.invoke(null, root)
    }

    @Test
    fun everyLayoutInflatesAndItsBindingFindsItsViews() {
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        val bound = mutableListOf<String>()
        for (widthDp in listOf(360, 800)) {
            // a FragmentContainerView's android:name needs a hosting activity: the test leaves the fragment out
            val inflater = LayoutInflater.from(themed(widthDp)).cloneInContext(themed(widthDp)).apply {
                factory = LayoutInflater.Factory { name, context, attrs ->
                    if (name != FragmentContainerView::class.java.name) null
                    else FragmentContainerView(context).apply { id = attrs.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID) }
                }
            }
            for (layout in layouts) {
                val (source, bindingClass) = bindingOf(layout)
                // a binding still out of the build comes in with its feature (compile-excludes.txt)
                if (source != null && bindingClass == null) continue
                val layoutId = R.layout::class.java.getField(layout).getInt(null)
                val root = inflater.inflate(layoutId, FrameLayout(inflater.context), false)
                val binding = bindingClass?.let { bind(root, layout, it) } ?: continue
                assertTrue(layout, bindingClass.isInstance(binding))
                if (binding is ViewDataBinding) assertSame(layout, root, binding.root)
                assertNotNull(layout, (binding as ViewBinding).root)
                for (field in bindingClass.fields) {
                    if (View::class.java.isAssignableFrom(field.type) || ViewBinding::class.java.isAssignableFrom(field.type)) {
                        assertNotNull("$layout: ${field.name}", field.get(binding))
                    }
                }
                bound += layout
            }
        }
        // the bindings that are in the build today; the list only grows
        assertTrue(bound.toString(), bound.size >= 2 * 40)
    }

    @Test
    fun actionRowShowsItsVariablesAfterExecutePendingBindings() {
        val inflater = LayoutInflater.from(themed(360))
        val root = inflater.inflate(R.layout.view_action, null, false)
        val binding = bind(root, "view_action", ViewActionBinding::class.java) as ViewActionBinding
        var clicked = 0
        val icon = ColorDrawable(0xFF29B6F6.toInt())
        binding.setText("Telegram")
        binding.setDrawable(icon)
        binding.setClick(OnClickListener({ _, _ -> clicked++ }, 1))
        val text = root as TextView
        assertEquals("", text.text.toString().trim())
        binding.executePendingBindings()
        assertEquals("Telegram", text.text.toString())
        assertSame(icon, text.compoundDrawables[0])
        root.performClick()
        assertEquals(1, clicked)
    }
}
