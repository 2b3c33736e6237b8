/*
 * One category as the server's JSON gives it: id and title.
 */
package com.melmemex.app.data.model

import com.google.gson.annotations.SerializedName

data class CategoryInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String
)
