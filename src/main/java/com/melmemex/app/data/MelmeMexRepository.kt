/*
 * Fetches the mod list, mod detail and categories from MelmeMexApi as cold flows. Each method runs
 * only when its flow is collected. It fills an insertion-ordered parameter map, adds a sign
 * computed over the entries added so far, wraps the API call in DataSource.getDataResult and emits
 * that single result.
 */
package com.melmemex.app.data

import com.melmemex.app.data.api.MelmeMexApi
import com.melmemex.app.data.model.CategoryInfo
import com.melmemex.app.data.model.ModDetail
import com.melmemex.app.data.model.ModInfoFullResult
import com.melmemex.app.data.model.base.DataResult
import com.melmemex.app.data.model.base.DataSource
import com.melmemex.app.utils.Md5Util

import kotlinx.coroutines.flow.flow

import timber.log.Timber

class MelmeMexRepository(private val melmeMexApi: MelmeMexApi) {

    suspend fun getModIndexList(page: Int, channel: String) =
        flow<DataResult<ModInfoFullResult>> {
            val map = linkedMapOf<String, String>()
            map["page"] = page.toString()
            map["model"] = "1"
            map["channel"] = channel
            // buildSign runs before the sign entry exists, so the signature covers only page,
            // model and channel, in that order.
            map["sign"] = buildSign(map)
            val result = DataSource.getDataResult {
                melmeMexApi.getModIndexList(map)
            }
            emit(result)
        }
    suspend fun getDetail(id: String) =
        flow<DataResult<ModDetail>> {
            val map = linkedMapOf<String, String>()
            map["id"] = id
            map["sign"] = buildSign(map)
            val result = DataSource.getDataResult {
                melmeMexApi.getDetail(map)
            }
            emit(result)
        }
    suspend fun getCategory() =
        flow<DataResult<List<CategoryInfo>>> {
            val map = linkedMapOf<String, String>()
            map["model"] = "1"
            // Categories always use channel 0, unlike the index list, which takes the caller's
            // channel.
            map["channel"] = "0"
            map["sign"] = buildSign(map)
            val result = DataSource.getDataResult {
                melmeMexApi.getCategory(map)
            }
            emit(result)
        }

    // MD5 of the key followed by every key/value pair in insertion order
    private fun buildSign(map: Map<String, String>): String {
        val builder = StringBuilder("YOUR_SIGN_KEY")
        // Map order drives the signed text: for page 2 and channel x, the key is followed by
        // page2model1channelx before hashing.
        for (key in map.keys) {
            Timber.i("sss=== $key,${map[key].toString()}")
            builder.append(key).append(map[key])
        }
        val sign = Md5Util.encode(builder.toString())
        Timber.i("sign===  sign}")
        return sign
    }


}
