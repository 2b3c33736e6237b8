package com.melmemex.app.view.loadsir.core

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.melmemex.app.view.loadsir.callback.Callback

/**
 * Shows one state at a time over the registered target; a tap on a shown state asks for a reload.
 */
class LoadService<T>(
    private val frame: FrameLayout,
    private val target: View,
    private val onReloadListener: Callback.OnReloadListener
) {
    private var shown: View? = null

    fun showCallback(callback: Class<out Callback>) {
        frame.removeView(shown)
        val view = LayoutInflater.from(frame.context)
            .inflate(callback.getDeclaredConstructor().newInstance().layoutId, frame, false)
        view.setOnClickListener { onReloadListener.onReload(it) }
        frame.addView(view)
        shown = view
        // INVISIBLE keeps the target laid out at its size under the state.
        target.visibility = View.INVISIBLE
    }

    fun showSuccess() {
        frame.removeView(shown)
        shown = null
        target.visibility = View.VISIBLE
    }
}
