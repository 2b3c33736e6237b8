package com.melmemex.app.view.loadsir.callback

import android.view.View
import com.melmemex.app.R

/**
 * A state that covers a registered view with [layoutId]'s layout.
 */
abstract class Callback(val layoutId: Int) {
    /**
     * Receives the tapped state view.
     */
    interface OnReloadListener {
        fun onReload(v: View)
    }
}

/**
 * States are created by reflection through a no-argument constructor, so each subclass needs one.
 */
class EmptyCallback : Callback(R.layout.layout_empty)

class ErrorCallback : Callback(R.layout.layout_error)

class LoadingCallback : Callback(R.layout.layout_loading)
