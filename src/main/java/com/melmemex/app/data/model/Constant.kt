/*
 * Shared compile-time constant holding one application package name.
 */
package com.melmemex.app.data.model

object Constant {
    const val MELON_PLAYGROUND_PKG = "com.TwentySeven.MelonPlayground"
}
