/*
 * Retrofit endpoints for the item index, item detail and categories; each suspend call sends its
 * map as query parameters.
 */
package com.melmemex.app.data.api

import com.melmemex.app.data.model.CategoryInfo
import com.melmemex.app.data.model.ModDetail
import com.melmemex.app.data.model.ModInfoFullResult
import com.melmemex.app.data.model.base.ApiResult
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MelmeMexApi {
    /**
     * Retrofit throws on a null value in a query map, so callers must drop null entries first.
     */
    @GET("/addons/cms/api.archives/index")
    suspend fun getModIndexList(@QueryMap map: Map<String, String?>): ApiResult<ModInfoFullResult>

    @GET("/addons/cms/api.archives/detail")
    suspend fun getDetail(@QueryMap map: Map<String, String?>): ApiResult<ModDetail>

    @GET("/addons/cms/api.common/getCategory")
    suspend fun getCategory(@QueryMap map: Map<String, String?>): ApiResult<List<CategoryInfo>>
}
