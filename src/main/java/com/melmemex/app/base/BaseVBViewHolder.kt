/*
 * View holder that carries a typed view binding, which the adapter assigns after construction.
 */
package com.melmemex.app.base

import android.view.View

import androidx.viewbinding.ViewBinding

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class BaseVBViewHolder<VB : ViewBinding>(view: View) : BaseViewHolder(view) {
    lateinit var binding: VB
}
