/*
 * Recycler adapter base that builds each row's holder from a view binding supplied by the
 * subclass; the parent gets layout id 0 because no layout resource id is inflated here.
 */
package com.melmemex.app.base

import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseVBQuickAdapter<T, VB : ViewBinding>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseVBViewHolder<VB>>(0, data) {

    abstract fun viewBinding(
        parent: ViewGroup,
        viewType: Int
    ): VB

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseVBViewHolder<VB> {
        val viewBinding = viewBinding(parent, viewType)
        return BaseVBViewHolder<VB>(viewBinding.root).apply {
            // Only this path assigns binding; holders made by createBaseViewHolder leave it unset.
            binding = viewBinding
        }
    }

    override fun createBaseViewHolder(view: View): BaseVBViewHolder<VB> {
        return BaseVBViewHolder<VB>(view)
    }
}
