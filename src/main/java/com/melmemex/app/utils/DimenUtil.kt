package com.melmemex.app.utils

import android.content.res.Resources

/**
 * This many dp in pixels on this screen.
 */
fun Int.getDp(): Float = this * Resources.getSystem().displayMetrics.density
