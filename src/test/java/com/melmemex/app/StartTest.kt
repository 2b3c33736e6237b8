/*
 * Two tests launch the app and wait on its start screen: one launches with the port from
 * pointAtNothing and no site started, expects the error view, then starts the site on that port
 * and clicks the error view to retry; the other starts the site before launch and checks the tabs.
 */
package com.melmemex.app

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.melmemex.app.databinding.CustomTabItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun startWithNothingListeningShowsErrorAndTheRetryFillsTheTabs() {
        val port = pointAtNothing()
        val root = launch().window.decorView
        waitFor("the error state") { root.shown(R.id.ll_error) }

        // The site starts on the port taken before launch, and only after the error state has
        // shown.
        startSite(port)
        root.findViewById<View>(R.id.ll_error)!!.performClick()
        waitFor("the tabs") { root.findViewById<TabLayout>(R.id.tablayout)!!.tabCount == 3 }
        assertTrue(root.shown(R.id.tablayout))
    }

    @Test
    fun startShowsOneTabPerCategoryWithTheFirstSelected() {
        startSite()
        val root = launch().window.decorView
        val tabs = root.findViewById<TabLayout>(R.id.tablayout)!!
        waitFor("the tabs") { tabs.tabCount == 3 }

        // Each title is read through CustomTabItemBinding bound to the tab's custom view, because
        // the text sits in that view; a tab without one fails here on the !!.
        val titles = (0 until 3).map { CustomTabItemBinding.bind(tabs.getTabAt(it)!!.customView!!).tvTabTitle.text }
        assertEquals(listOf("Weapons", "Maps", "Vehicles"), titles.map { it.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        // Checks both the TabLayout's selected position and the selected state of the first tab's
        // custom view.
        assertTrue(tabs.getTabAt(0)!!.customView!!.isSelected)
    }
}
