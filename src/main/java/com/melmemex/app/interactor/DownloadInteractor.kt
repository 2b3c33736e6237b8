/*
 * Builds Fetch download requests that save files from a URL into a fixed Mods folder on external
 * storage, and reports their progress and status. Each request's file name is the URL's last path
 * segment, URL-decoded and checked to stay inside that folder. Callers register a FetchListener
 * with onResume and remove it with onStop to get progress events. Ids and status are found by
 * rebuilding the request from the URL instead of storing it.
 */
package com.melmemex.app.interactor

import android.app.Application
import android.os.Environment
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import java.io.File
import java.net.URLDecoder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.core.context.GlobalContext
import timber.log.Timber

class DownloadInteractor {
    private val melmeMexDownloadDir =
        File(
            Environment.getExternalStorageDirectory(),
            "/Android/data/com.TwentySeven.MelonPlayground/files/Mods"
        )

    /**
     * Created on first use from the Application held by Koin, so Koin must be started before any
     * call here.
     */
    private val fetch: Fetch by lazy {
        initFetchConfig()
    }

    private fun initFetchConfig(): Fetch {
        val context = GlobalContext.get().get<Application>()
        val fetchConfiguration: FetchConfiguration = FetchConfiguration.Builder(context)
            .setDownloadConcurrentLimit(3)
            .build()

        return Fetch.getInstance(fetchConfiguration)
    }

    suspend fun download(url: String, listener: FetchListener): Int {
        val request = getRequest(url)

        Timber.i("request id====${request.id}")

        // Enqueue returns at once and its callbacks only log, so results reach callers only
        // through listeners added in onResume.
        fetch.enqueue(request, { updatedRequest ->
            Timber.i("success====${updatedRequest.id}")
        }, { error ->
            Timber.i("error====${error.httpResponse}, ${error.throwable}")
        })

        return request.id
    }

    fun onResume(listener: FetchListener) {
        fetch.addListener(listener)
    }

    fun onStop(listener: FetchListener) {
        fetch.removeListener(listener)
    }

    private fun getRequest(url: String): Request {
        return Request(url, getDownloadFilePath(url))
    }

    /**
     * Matches an earlier download only if the same URL is passed, because the id comes from the
     * rebuilt request.
     */
    fun getDownloadId(url: String): Int {
        return getRequest(url).id
    }

    private fun getDownloadFilePath(url: String): String {
        val name = url.substring(url.lastIndexOf("/") + 1)
        val filePath = URLDecoder.decode(name)

        // Runs on every request build, status lookups included.
        if (!melmeMexDownloadDir.exists()) {
            Timber.i("dir is not exists.create it")
            melmeMexDownloadDir.mkdirs()
        }

        val file = File(melmeMexDownloadDir, filePath)
        val dirPath = melmeMexDownloadDir.canonicalPath
        // Throws for names that resolve outside the folder, such as a decoded "../x", and for a
        // URL ending in "/", whose empty name resolves to the folder itself.
        if (!file.canonicalPath.startsWith(dirPath + File.separator)) {
            throw IllegalArgumentException("Invalid file name: $name")
        }

        return file.absolutePath
    }

    suspend fun getDownloadStatus(url: String): Status? {
        val request = getRequest(url)
        return checkDownload(request)?.status
    }

    /**
     * Suspends until Fetch's callback resumes it, giving null when no download has this id.
     */
    private suspend fun checkDownload(request: Request): Download? = suspendCoroutine { continuation ->
        fetch.getDownload(request.id) {
            continuation.resume(it)
        }
    }
}
