package com.melmemex.app.data.model.base

import timber.log.Timber

object DataSource {
    /**
     * Runs [call]; a failure code or a thrown error gives a failed result with the message.
     */
    suspend fun <T> getDataResult(call: suspend () -> ApiResult<T>): DataResult<T> =
        try {
            val result = call()
            // Only code 1 counts as success. Data may still be null then.
            if (result.code == SUCCESS) {
                DataResult(true, result.data, result.msg)
            } else {
                DataResult(false, message = result.msg)
            }
        } catch (e: Exception) {
            // Network and parse errors become a failed result instead of propagating to the
            // caller.
            Timber.e(e)
            DataResult(false, message = e.message)
        }

    private const val SUCCESS = 1
}
