package com.melmemex.app.view.loadsir.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.melmemex.app.view.loadsir.callback.Callback

class LoadSir private constructor() {
    /**
     * Puts a frame in the target's place (an activity's target is its content view) with the target
     * inside it, so each state can cover the target without touching its layout.
     */
    fun register(target: Any, onReloadListener: Callback.OnReloadListener): LoadService<Any> {
        val view = if (target is Activity) {
            // The content view's first child is the activity's own layout, so setContentView must
            // already have run.
            target.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        } else {
            target as View
        }
        val parent = view.parent as ViewGroup
        val index = parent.indexOfChild(view)
        val layoutParams = view.layoutParams
        // The frame takes the target's index and layout params, so the siblings and the parent's
        // layout stay as they were.
        parent.removeViewAt(index)
        val frame = FrameLayout(view.context)
        // The target fills the frame, and the states are stacked over it.
        frame.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        parent.addView(frame, index, layoutParams)
        return LoadService(frame, view, onReloadListener)
    }

    companion object {
        /**
         * One shared instance; it keeps no per-target state.
         */
        private val default = LoadSir()

        fun getDefault(): LoadSir = default
    }
}
