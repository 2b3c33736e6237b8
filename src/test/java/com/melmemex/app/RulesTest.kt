/*
 * Tests rules below the UI with a fake API. They cover how request signs are built, how DataSource
 * maps answers, how ModListViewModel counts pages and decides the end, how ModAdapter's differ
 * reports changes, and how DownloadInteractor maps a URL to a file in the Mods folder. FakeApi
 * answers list calls from a queue and records each parameter map, so tests can check what the
 * repository sent.
 */
package com.melmemex.app

import android.os.Environment
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.melmemex.app.data.MelmeMexRepository
import com.melmemex.app.data.api.MelmeMexApi
import com.melmemex.app.data.model.CategoryInfo
import com.melmemex.app.data.model.LoadType
import com.melmemex.app.data.model.ModDetail
import com.melmemex.app.data.model.ModInfo
import com.melmemex.app.data.model.ModInfoFullResult
import com.melmemex.app.data.model.ModPageList
import com.melmemex.app.data.model.base.ApiResult
import com.melmemex.app.data.model.base.DataResult
import com.melmemex.app.data.model.base.DataSource
import com.melmemex.app.interactor.DownloadInteractor
import com.melmemex.app.ui.list.ModListViewModel
import com.melmemex.app.ui.main.ModAdapter
import com.tonyodev.fetch2.Request
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class RulesTest : AppTest() {
    /** Answers list calls from [answers] in turn, and keeps every request's parameters. */
    private class FakeApi : MelmeMexApi {
        val asked = mutableListOf<Map<String, String?>>()
        val answers = ArrayDeque<ApiResult<ModInfoFullResult>>()

        /**
         * Throws NoSuchElementException if a test makes more list calls than it queued answers
         * for.
         */
        override suspend fun getModIndexList(map: Map<String, String?>) = answers.removeFirst().also { asked += map }

        override suspend fun getDetail(map: Map<String, String?>): ApiResult<ModDetail> = throw IOException()

        override suspend fun getCategory(map: Map<String, String?>): ApiResult<List<CategoryInfo>> =
            ApiResult(1, "ok", emptyList<CategoryInfo>()).also { asked += map }
    }

    /**
     * A ModInfo with the given id and title and fixed filler in every other field.
     */
    private fun mod(id: String, title: String = id) = ModInfo(id, "7", "1", title, "", "", "", "")

    /**
     * A successful list answer for page number, holding size mods with ids number-1 up to
     * number-size.
     */
    private fun page(number: Int, size: Int) =
        ApiResult(1, "ok", ModInfoFullResult(ModPageList(0, 10, number, 0, (1..size).map { mod("$number-$it") })))

    @Test
    fun theSignIsTheMd5OfTheKeyAndEachParameterInOrder() = runBlocking {
        val api = FakeApi()
        api.answers += page(2, 0)
        MelmeMexRepository(api).getCategory().first()
        MelmeMexRepository(api).getModIndexList(2, "5").first()

        // The category call sends model, channel and sign, and the list call puts page first. The
        // expected signs pin the exact hashing, so any change to how the sign is built must update
        // them.
        assertEquals(listOf("model", "channel", "sign"), api.asked[0].keys.toList())
        assertEquals("d12fd7b3a181bc8f41e8c46d51810d3f", api.asked[0]["sign"])
        assertEquals(listOf("page", "model", "channel", "sign"), api.asked[1].keys.toList())
        assertEquals("765c7001ed9d3cc5b8dbde3fd86bd293", api.asked[1]["sign"])
    }

    @Test
    fun dataSourceFailsOnAFailureCodeOrAThrownError() = runBlocking {
        // Code 1 is success and keeps data and message; any other code, or any exception, gives a
        // failure that carries only the message.
        assertEquals(DataResult(true, "x", "ok"), DataSource.getDataResult { ApiResult(1, "ok", "x") })
        assertEquals(DataResult<String>(false, null, "sign error"), DataSource.getDataResult { ApiResult<String>(0, "sign error", null) })
        assertEquals(DataResult<String>(false, null, "down"), DataSource.getDataResult<String> { throw IOException("down") })
    }

    @Test
    fun theListCountsPagesOnlyOnSuccessAndEndsOnAShortPage() {
        val api = FakeApi()
        val viewModel = ModListViewModel(MelmeMexRepository(api))
        // Queues one answer, loads, and waits until the answer is taken. It then returns the load
        // status and the total number of rows held.
        fun load(isRefresh: Boolean, answer: ApiResult<ModInfoFullResult>): Pair<LoadType, Int> {
            api.answers += answer
            viewModel.loadData("7", isRefresh)
            waitFor("the answer") { api.answers.isEmpty() }
            return viewModel.modListLiveData.value!!.let { it.first.status to it.second!!.size }
        }

        // A full first page refreshes with 10 rows. A failure keeps the 10 rows and does not
        // advance the page, so page 2 is asked for again. Three rows is a short page and ends at
        // 13. A refresh resets to page 1, and its four rows end too.
        assertEquals(LoadType.Refresh to 10, load(true, page(1, 10)))
        assertEquals(LoadType.Failed to 10, load(false, ApiResult(0, "down", null)))
        assertEquals(LoadType.End to 13, load(false, page(2, 3)))
        assertEquals(LoadType.End to 4, load(true, page(1, 4)))
        assertEquals(listOf("1", "2", "2", "1"), api.asked.map { it["page"] })
    }

    @Test
    fun theDifferTellsOnlyWhatChangedDropsAStaleSubmissionAndAlwaysFinishes() {
        val lifecycle = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().lifecycle
        val adapter = ModAdapter()
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                events += "+$positionStart,$itemCount"
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                events += "-$positionStart,$itemCount"
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                events += "~$positionStart,$itemCount"
            }
        })
        // Submitted from a worker thread, so that every submission is made before the first one starts.
        fun submit(vararg lists: List<ModInfo>): List<String> {
            events.clear()
            thread { lists.forEach { adapter.submitData(lifecycle, it.toMutableList()) } }.join()
            // Waits for the last list, since earlier ones may be dropped.
            waitFor("the list") { adapter.data == lists.last() }
            return events.toList()
        }

        assertEquals(listOf("+0,2"), submit(listOf(mod("a"), mod("b"))))
        // Adding c and retitling b give one insertion and one change; an unchanged a gives
        // nothing.
        assertEquals(listOf("+2,1", "~1,1"), submit(listOf(mod("a"), mod("b", "B"), mod("c"))))
        // The two lists are submitted back to back. Only [c] is applied against [a, B, c], so a
        // and B are removed and c stays, with no event from the stale [a].
        assertEquals(listOf("-0,2"), submit(listOf(mod("a")), listOf(mod("c"))))
        assertEquals(listOf("-0,1"), submit(emptyList()))

        var finished = 0
        // Both submitData forms must call their finish callback once, even for an empty list with
        // an empty view set. The lifecycle-bound form must already hold its list when it returns.
        adapter.setEmptyView(View(RuntimeEnvironment.getApplication()))
        runBlocking { adapter.submitData(mutableListOf()) { finished++ } }
        adapter.submitData(lifecycle, mutableListOf(mod("e"))) { finished++ }
        assertEquals(listOf(mod("e")), adapter.data)
        assertEquals(2, finished)
    }

    @Test
    fun aDownloadStaysInTheModsFolderAndItsIdFollowsTheDecodedName() {
        val mods = File(Environment.getExternalStorageDirectory(), "Android/data/com.TwentySeven.MelonPlayground/files/Mods")
        val interactor = DownloadInteractor()
        val url = "http://localhost/files/Red%20Car.zip"
        // The id must equal that of a fetch2 Request for the same URL, saved under the decoded
        // name in Mods.
        assertEquals(Request(url, File(mods, "Red Car.zip").absolutePath).id, interactor.getDownloadId(url))
        // Each listed encoded name, and the empty one, must be refused with
        // IllegalArgumentException.
        listOf("%2E%2E%2Fevil.zip", "%2E%2E%2FMods2%2Fevil.zip", "%2E%2E", "").forEach {
            assertThrows(IllegalArgumentException::class.java) { interactor.getDownloadId("http://localhost/files/$it") }
        }
    }
}
