/*
 * One item from the index or detail endpoint, mapping snake_case JSON keys onto camelCase
 * properties.
 */
package com.melmemex.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so a missing key leaves a String field null.
 */
data class ModInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("channel_id")
    val channelId: String,
    @SerializedName("model_id")
    val modelId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("download_url")
    val downloadUrl: String
)
