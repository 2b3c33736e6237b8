/*
 * Robolectric tests of a category's mod list against the local mod site. They cover the first page
 * and the empty state, paging to the end, and a failed page that is then retried. list launches
 * the app, selects a tab and waits for that page's fragment, found by the tag "f" plus its
 * position.
 */
package com.melmemex.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.material.tabs.TabLayout
import com.melmemex.app.ui.main.ModAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ListTest : AppTest() {
    private lateinit var activity: FragmentActivity

    /** Starts the app and returns the list of the category on tab [position] once it has loaded. */
    private fun list(position: Int = 0): RecyclerView {
        activity = launch() as FragmentActivity
        val tabs = activity.findViewById<TabLayout>(R.id.tablayout)!!
        waitFor("the tabs") { tabs.tabCount == 3 }
        tabs.getTabAt(position)!!.select()
        lateinit var rv: RecyclerView
        waitFor("the list") {
            val view = activity.supportFragmentManager.findFragmentByTag("f$position")?.view
            view?.findViewById<RecyclerView>(R.id.rv)?.also { rv = it } != null
        }
        return rv
    }

    private val RecyclerView.mods get() = (adapter as ModAdapter).data

    private fun RecyclerView.toEnd() {
        // Binding the last row is what lets the load-more module ask for the next page.
        scrollToPosition(adapter!!.itemCount - 1)
    }

    @Test
    fun aCategoryShowsItsFirstPageAndAnEmptyOneShowsTheEmptyState() {
        startSite()
        val rv = list()
        // Pages hold ten mods; the first tab's first row is mod 1.
        waitFor("page 1") { rv.mods.size == 10 && rv.findViewHolderForAdapterPosition(0) != null }
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Melon Sword 1", row.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("A sword, number 1.", row.findViewById<TextView>(R.id.tv_desc)!!.text.toString())
        assertNotNull(row.findViewById<ImageView>(R.id.iv_icon)!!.drawable)

        val maps = list(1)
        // The second tab's category has no mods, so the list's parent must show the empty layout.
        waitFor("the empty state") { (maps.parent as View).shown(R.id.ll_empty) }
    }

    @Test
    fun reachingTheEndAppendsTheNextPageAndTheLastPageEndsLoading() {
        startSite()
        val rv = list()
        waitFor("page 1") { rv.mods.size == 10 }
        rv.toEnd()
        // The second page adds two rows, 12 in all, in id order with no duplicates. A page shorter
        // than ten then ends loading.
        waitFor("page 2") { rv.mods.size == 12 }
        assertEquals((1..12).map { it.toString() }, rv.mods.map { it.id })
        waitFor("the end") { (rv.adapter as ModAdapter).loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
    }

    @Test
    fun aFailedPageKeepsTheRowsAndItsRetryAsksForTheSamePage() {
        val port = startSite().port
        val rv = list()
        waitFor("page 1") { rv.mods.size == 10 }
        // With the site down, only the footer fails: the rows stay, the list stays visible, and no
        // full-screen error covers it.
        site!!.stop()
        rv.toEnd()
        val loadMore = (rv.adapter as ModAdapter).loadMoreModule
        waitFor("the failure") { loadMore.loadMoreStatus == LoadMoreStatus.Fail }
        assertEquals(10, rv.mods.size)
        assertTrue(rv.isShown)
        assertFalse(activity.window.decorView.shown(R.id.ll_error))

        // Restarting on the same port keeps the app's base URL valid.
        startSite(port)
        rv.toEnd()
        waitFor("the footer") { rv.findViewHolderForAdapterPosition(10) != null }
        // Position 10 is the load-more footer after ten rows. Tapping it in the failed state
        // retries, and the result must be page 2, not page 1 again.
        rv.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        waitFor("page 2") { rv.mods.size == 12 }
        assertEquals((1..12).map { it.toString() }, rv.mods.map { it.id })
    }
}
