/*
 * Shows the drawer's installations as data-bound rows and marks the row whose id equals
 * selectedId. New lists go through ListAdapter, with DIFF deciding which rows changed. A tap hands
 * the current list and the tapped id to InstallationsController.restoreSelection, which makes that
 * installation the current one and stores its id. The mark moves only when setSelectedItemById or
 * setSelectedItem is called.
 */
package com.ixlavan.x.installations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixlavan.x.common.XComponentProvider
import com.ixlavan.x.installations.databinding.RowInstallationListBinding
import org.koin.java.KoinJavaComponent

/**
 * The drawer's installation rows; the selected one is marked, and a tap makes an installation the
 * current one.
 */
class InstallationListAdapter(componentProvider: XComponentProvider) :
    ListAdapter<Installation, InstallationListAdapter.ViewHolder>(DIFF) {

    private val installationsController: InstallationsController by
        KoinJavaComponent.inject(InstallationsController::class.java)

    /**
     * Null until one of the select calls runs; while it is null, no row is marked.
     */
    private var selectedId: String? = null

    class ViewHolder(val binding: RowInstallationListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.row_installation_list, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val installation = getItem(position)
        holder.binding.installation = installation
        holder.binding.selected = installation.id == selectedId
        /**
         * Applies the installation and the mark at once, so a recycled row does not keep showing
         * its previous item until the next frame.
         */
        holder.binding.executePendingBindings()
        holder.binding.root.setOnClickListener {
            // Reads currentList at tap time; if the id is no longer in it, restoreSelection keeps
            // the current installation or takes the first.
            installationsController.restoreSelection(currentList, installation.id, null)
        }
    }

    fun setSelectedItemById(id: String) {
        selectedId = id
        // The mark is not part of the items, so DIFF cannot see it change; every row is rebound to
        // clear the old mark and set the new one.
        notifyDataSetChanged()
    }

    /** Marks the row at [position], if the list has one. */
    fun setSelectedItem(position: Int) {
        // A position outside the list gives null, which clears the mark from every row.
        selectedId = currentList.getOrNull(position)?.id
        notifyDataSetChanged()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Installation>() {
            override fun areItemsTheSame(oldItem: Installation, newItem: Installation) = oldItem.id == newItem.id
            // Only id, name and url are compared, so a change in the icon or another field alone
            // does not rebind the row.
            override fun areContentsTheSame(oldItem: Installation, newItem: Installation) =
                oldItem.id == newItem.id && oldItem.name == newItem.name && oldItem.url == newItem.url
        }
    }
}
