package com.melmemex.app.data.model.base

import com.google.gson.annotations.SerializedName

/**
 * The server's envelope: [code] 1 is success, with [data]; any other code carries [msg].
 */
data class ApiResult<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String?,
    @SerializedName("data")
    val data: T?
)
