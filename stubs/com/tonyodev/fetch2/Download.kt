// Part of the small working replacement for fetch2 (see Fetch.kt): requests, downloads and their states.
package com.tonyodev.fetch2

/**
 * A download of [url] into [file]; its id derives from both, so the same pair always has the same id.
 */
class Request(val url: String, val file: String) {
    val id: Int = url.hashCode() * 31 + file.hashCode()
}

class Download(val id: Int, val url: String, val file: String) {
    @Volatile
    var status: Status = Status.QUEUED
}

enum class Status {
    QUEUED,
    DOWNLOADING,
    COMPLETED,
    FAILED
}

/**
 * Why a download failed: the HTTP status that refused it, or what was thrown.
 */
class Error(val httpResponse: Int?, val throwable: Throwable?)
