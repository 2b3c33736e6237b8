package com.melmemex.app.ext

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * The activity's binding, inflated with its layoutInflater on first use.
 */
fun <VB : ViewBinding> AppCompatActivity.viewBinding(inflate: (LayoutInflater) -> VB): Lazy<VB> =
    lazy(LazyThreadSafetyMode.NONE) { inflate(layoutInflater) }

/**
 * Runs [block] on a tap, dropping any tap that comes within [delay] ms of the last one it ran for.
 */
fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit) {
    // Starting at -delay lets the first tap run. At now = 0, 0 - (-600) = 600 >= 600.
    var lastTime = -delay
    setOnClickListener {
        // elapsedRealtime never goes back, so a wall-clock change can neither block nor release
        // taps.
        val now = SystemClock.elapsedRealtime()
        if (now - lastTime >= delay) {
            lastTime = now
            block(this)
        }
    }
}
