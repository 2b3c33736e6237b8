// Small working replacement for the fetch2 download manager (not served by the registries here), with
// the members that the app calls: it downloads each request's url into its file with OkHttp, on at most
// setDownloadConcurrentLimit threads, keeps each download's status in memory for this process, and
// tells the added listeners on the main thread.
package com.tonyodev.fetch2

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import okhttp3.OkHttpClient

class Fetch private constructor(configuration: FetchConfiguration) {
    private val executor = Executors.newFixedThreadPool(configuration.downloadConcurrentLimit)
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val downloads = ConcurrentHashMap<Int, Download>()
    private val listeners = CopyOnWriteArraySet<FetchListener>()

    fun addListener(listener: FetchListener): Fetch = apply { listeners.add(listener) }

    fun removeListener(listener: FetchListener): Fetch = apply { listeners.remove(listener) }

    /**
     * Queues the request, replacing any stored download with its id; [func] hears that it is queued.
     * [func2] would hear a request that could not be queued, which does not happen here.
     */
    fun enqueue(request: Request, func: ((Request) -> Unit)? = null, func2: ((Error) -> Unit)? = null): Fetch {
        val download = Download(request.id, request.url, request.file)
        downloads[download.id] = download
        mainHandler.post { func?.invoke(request) }
        // Nothing calls onAdded here, though fetch2 calls it before onQueued.
        tell { onQueued(download, false) }
        executor.execute { run(download) }
        return this
    }

    /**
     * Hands [func] the stored download with this id, or null, on the main thread.
     */
    fun getDownload(id: Int, func: (Download?) -> Unit): Fetch = apply {
        mainHandler.post { func(downloads[id]) }
    }

    private fun run(download: Download) {
        download.status = Status.DOWNLOADING
        tell { onStarted(download, emptyList(), 1) }
        try {
            client.newCall(okhttp3.Request.Builder().url(download.url).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    fail(download, Error(response.code, null))
                    return
                }
                val file = File(download.file)
                file.parentFile?.mkdirs()
                file.outputStream().use { output ->
                    val input = response.body!!.byteStream()
                    val buffer = ByteArray(8192)
                    var read = input.read(buffer)
                    while (read != -1) {
                        output.write(buffer, 0, read)
                        // Progress always carries -1 for ETA and speed here, where fetch2 reports
                        // its estimates.
                        tell { onProgress(download, -1, -1) }
                        read = input.read(buffer)
                    }
                }
            }
            download.status = Status.COMPLETED
            tell { onCompleted(download) }
        } catch (e: Exception) {
            fail(download, Error(null, e))
        }
    }

    private fun fail(download: Download, error: Error) {
        download.status = Status.FAILED
        tell { onError(download, error, error.throwable) }
    }

    private fun tell(event: FetchListener.() -> Unit) {
        mainHandler.post { listeners.forEach { it.event() } }
    }

    companion object {
        fun getInstance(fetchConfiguration: FetchConfiguration) = Fetch(fetchConfiguration)
    }
}

class FetchConfiguration private constructor(val downloadConcurrentLimit: Int) {
    /**
     * The context goes unused here; fetch2 needs it for its database of downloads.
     */
    class Builder(context: Context) {
        private var downloadConcurrentLimit = 1

        fun setDownloadConcurrentLimit(limit: Int) = apply { downloadConcurrentLimit = limit }

        fun build() = FetchConfiguration(downloadConcurrentLimit)
    }
}
