package com.melmemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * 分页数据
 */
data class ModInfoFullResult(
    @SerializedName("pageList")
    val pageList: ModPageList,
)
