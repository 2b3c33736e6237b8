/*
 * Wraps the view returned by targetLoadView in a LoadSir service and switches it between loading,
 * empty, error and content states. The service is registered lazily on the first show call, so
 * targetLoadView must be ready by then. Tapping reload on a state page calls loadData again.
 */
package com.melmemex.app.base

import android.view.View
import androidx.fragment.app.Fragment
import com.melmemex.app.view.loadsir.callback.Callback
import com.melmemex.app.view.loadsir.callback.EmptyCallback
import com.melmemex.app.view.loadsir.callback.ErrorCallback
import com.melmemex.app.view.loadsir.callback.LoadingCallback
import com.melmemex.app.view.loadsir.core.LoadService
import com.melmemex.app.view.loadsir.core.LoadSir

abstract class BaseFragment : Fragment() {
    private val loadService: LoadService<Any> by lazy { initLoadService() }
    private fun initLoadService(): LoadService<Any> {
        return LoadSir.getDefault().register(
            targetLoadView(),
            object : Callback.OnReloadListener {
                override fun onReload(v: View) {
                    reload()
                }
            })
    }

    protected fun reload() {
        loadData()
    }

    /**
     * Called again through reload whenever the user retries from a state page.
     */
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
