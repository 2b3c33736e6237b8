/*
 * Lets an activity show loading, empty, error and content states over the view that targetLoadView
 * returns. The LoadSir registration is made on the first show call, and a tap on any shown state
 * runs loadData again.
 */
package com.melmemex.app.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.melmemex.app.view.loadsir.callback.Callback
import com.melmemex.app.view.loadsir.callback.EmptyCallback
import com.melmemex.app.view.loadsir.callback.ErrorCallback
import com.melmemex.app.view.loadsir.callback.LoadingCallback
import com.melmemex.app.view.loadsir.core.LoadService
import com.melmemex.app.view.loadsir.core.LoadSir

/**
 * The activities' side of [BaseFragment]'s loading-state contract.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Built on first use, not at construction. For an activity target, registering takes the first
     * child of the content view, so setContentView must already have run.
     */
    private val loadService: LoadService<Any> by lazy {
        LoadSir.getDefault().register(targetLoadView(), object : Callback.OnReloadListener {
            override fun onReload(v: View) {
                reload()
            }
        })
    }

    protected fun reload() {
        loadData()
    }

    abstract fun loadData()

    abstract fun targetLoadView(): Any

    fun showLoading() {
        loadService.showCallback(LoadingCallback::class.java)
    }

    fun showEmpty(msg: String? = null) {
        loadService.showCallback(EmptyCallback::class.java)
    }

    fun showError(msg: String? = null) {
        loadService.showCallback(ErrorCallback::class.java)
    }

    fun showSuccess() {
        loadService.showSuccess()
    }
}
