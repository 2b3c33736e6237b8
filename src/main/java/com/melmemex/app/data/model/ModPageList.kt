/*
 * One page of ModInfo items with paging counters, found under ModInfoFullResult.pageList.
 */
package com.melmemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * data is nullable and stays null when the response omits its key.
 */
data class ModPageList(
    @SerializedName("total")
    val total: Int,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("last_page")
    val lastPage: Int,
    @SerializedName("data")
    var data: List<ModInfo>? = null,
)
