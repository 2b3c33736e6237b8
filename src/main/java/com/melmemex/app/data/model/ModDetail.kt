/*
 * Detail-endpoint body whose archivesInfo key holds the single ModInfo returned.
 */
package com.melmemex.app.data.model

import com.google.gson.annotations.SerializedName

data class ModDetail(
    @SerializedName("archivesInfo")
    val archivesInfo: ModInfo,
)
