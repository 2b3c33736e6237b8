/*
 * Mutable load status with an optional message that defaults to null.
 */
package com.melmemex.app.data.model

data class LoadState(var status: LoadType, var msg: String? = null)
