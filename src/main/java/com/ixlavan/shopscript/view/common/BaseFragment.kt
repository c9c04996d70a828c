/*
 * Supplies fragments with an injected image loader and installation controller, and turns the
 * current installation into a stream of circular 32 dp icon requests. installationIcon skips null
 * and repeated installations and builds one request per change. Each setInstallationIcon overload
 * collects that stream, targets an image view or a toolbar's navigation icon, and disposes the
 * previous load before enqueuing the next.
 */
package com.ixlavan.shopscript.view.common

import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.appbar.MaterialToolbar
import com.ixlavan.shopscript.R
import com.ixlavan.x.installations.Installation
import com.ixlavan.x.installations.InstallationIconDrawable
import com.ixlavan.x.installations.InstallationsController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.koin.android.ext.android.inject

open class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {

    internal val coil: ImageLoader by inject()
    val installationsController: InstallationsController by inject()

    /**
     * Call only while the fragment's view exists, because requireContext and viewLifecycleOwner
     * throw otherwise.
     */
    fun installationIcon(): Flow<ImageRequest.Builder> {
        return installationsController
            .mutableCurrentInstallation
            .filterNotNull()
            .distinctUntilChanged().map { installation ->
                ImageRequest.Builder(requireContext()).apply {
                    lifecycle(viewLifecycleOwner.lifecycle)
                    // Demo domains override any icon the installation carries. Other installations
                    // load the image thumbnail, or a drawable built from any other kind of icon.
                    when (installation.domain) {
                        // Demo installations use a bundled icon
                        "demo1.shop.example", "demo1-ru.shop.example" -> {
                            data(R.drawable.ic_fair_installation_32)
                        }
                        else -> when (val installationIcon = installation.icon) {
                            is Installation.Icon.ImageIcon -> {
                                val iconSize = requireContext().dpToPx(32)
                                data(installationIcon.thumb)
                            }
                            else -> {
                                data(
                                    InstallationIconDrawable(
                                        requireContext(),
                                        installationIcon
                                    )
                                )
                            }
                        }
                    }
                    transformations(CircleCropTransformation())
                    // For example, dpToPx(32) on a density 2.0 screen gives 64, so the request is
                    // sized 64 by 64 pixels.
                    val iconSize = requireContext().dpToPx(32)
                    size(iconSize, iconSize)
                }
            }
    }

    /**
     * Suspends while it collects the stream, so launch it from a view-scoped coroutine that stops
     * with the view.
     */
    suspend fun setInstallationIcon(view: ImageView) {
        var loadRequest: Disposable? = null
        installationIcon().collect { builder ->
            builder.target(
                onSuccess = { view.setImageDrawable(it) }
            )
            val request = builder.build()
            loadRequest?.dispose()
            loadRequest = coil.enqueue(request)
        }
    }

    suspend fun setInstallationIcon(toolbar: MaterialToolbar) {
        var loadRequest: Disposable? = null
        installationIcon().collect { builder ->
            builder.target(toolbar)
            val request = builder.build()
            loadRequest?.dispose()
            loadRequest = coil.enqueue(request)
        }
    }
}
