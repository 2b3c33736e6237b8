/*
 * Shows mods as list rows through a diffing adapter that also supports load-more paging. Each row
 * loads the mod's image into the icon, with a placeholder until it arrives, and fills the title
 * and description. Diffing matches rows by id.
 */
package com.melmemex.app.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import coil.load
import com.chad.library.adapter.base.module.LoadMoreModule
import com.melmemex.app.R
import com.melmemex.app.base.BaseDifferAdapter
import com.melmemex.app.base.BaseVBViewHolder
import com.melmemex.app.data.model.ModInfo
import com.melmemex.app.databinding.MainListItemBinding

class ModAdapter : BaseDifferAdapter<ModInfo, MainListItemBinding>(DIFF_CALLBACK), LoadMoreModule {

    override fun viewBinding(parent: ViewGroup, viewType: Int): MainListItemBinding =
        MainListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun convert(holder: BaseVBViewHolder<MainListItemBinding>, item: ModInfo) {
        holder.binding.run {
            ivIcon.load(item.image) {
                placeholder(R.drawable.icon_default_placeholder)
            }
            tvTitle.text = item.title
            tvDesc.text = item.description
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ModInfo>() {
            // When ids match, DiffUtil compares contents and reports a change rather than a
            // removal plus an insertion.
            override fun areItemsTheSame(oldItem: ModInfo, newItem: ModInfo) = oldItem.id == newItem.id

            // Rows are unchanged only when the whole items are equal.
            override fun areContentsTheSame(oldItem: ModInfo, newItem: ModInfo) = oldItem == newItem
        }
    }
}
