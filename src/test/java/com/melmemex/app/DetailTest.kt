/*
 * Robolectric tests of the mod details screen against the local mod site. They cover opening it
 * from a list row, the install and share buttons, the storage-permission request, the automatic
 * download with its dialog, and the confirm dialog's buttons. open starts DetailActivity through
 * its own start helper from a blank host and waits until the description is filled. Downloads are
 * checked on disk in the game's Mods folder.
 */
package com.melmemex.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.melmemex.app.data.model.Constant
import com.melmemex.app.ui.detail.DetailActivity
import com.melmemex.app.widget.ConfirmDialogFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity

class DetailTest : AppTest() {
    /**
     * The folder where downloaded mods must land, under the game package's external data
     * directory. Tests read the files there directly.
     */
    private val mods = File(Environment.getExternalStorageDirectory(), "Android/data/${Constant.MELON_PLAYGROUND_PKG}/files/Mods")

    /** Opens a mod's details as ModListFragment does, and waits for them to load. */
    private fun open(id: String, title: String): DetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DetailActivity.start(host, id, title)
        // Under Robolectric, DetailActivity.start only records the intent on the host, so the
        // recorded intent is used to build the real activity.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // A non-empty description shows that the detail request has answered.
        waitFor("the details") { detail.findViewById<TextView>(R.id.tv_description)!!.text.isNotEmpty() }
        return detail
    }

    /**
     * Grants every permission DetailActivity asks for, so opening the details can start a
     * download.
     */
    private fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*DetailActivity.PERMS)

    /**
     * Finds the dialog by the tag that ConfirmDialogFragment.show uses; null while it is not
     * added.
     */
    private fun dialogOf(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("showconfirm") as ConfirmDialogFragment?

    @Test
    fun tappingARowShowsThatModsDetails() {
        startSite()
        val main = launch() as FragmentActivity
        // Three tabs mean the categories have loaded; the rows of the first tab's list come later.
        waitFor("the tabs") { main.findViewById<TabLayout>(R.id.tablayout)!!.tabCount == 3 }
        lateinit var rv: RecyclerView
        waitFor("the rows") {
            main.findViewById<RecyclerView>(R.id.rv)?.also { rv = it }?.findViewHolderForAdapterPosition(1) != null
        }
        // Position 1 is the site's second mod, whose title and description are asserted below.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor("the details") { detail.findViewById<TextView>(R.id.tv_description)!!.text.isNotEmpty() }

        assertEquals("Melon Sword 2", detail.supportActionBar!!.title)
        assertEquals("Sword number 2.", detail.findViewById<TextView>(R.id.tv_description)!!.text.toString().trim())
        waitFor("the image") { detail.findViewById<android.widget.ImageView>(R.id.iv_image)!!.drawable != null }
        assertTrue(detail.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        shadowOf(detail).clickMenuItem(android.R.id.home)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun installOpensTheDownloadUrlOnceAndShareOpensAChooser() {
        startSite()
        val detail = open("13", "Red Car")
        val install = detail.findViewById<View>(R.id.btn_install)!!
        // Two taps in a row must still open the download URL only once.
        install.performClick()
        install.performClick()
        // Drains every recorded start and keeps only the view intents. The result must hold the
        // zip's URL exactly once, percent-encoded as the site serves it.
        val started = generateSequence { shadowOf(detail).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }
        assertEquals(listOf(site!!.baseUrl + "files/Red%20Car.zip"), started.map { it.dataString }.toList())

        detail.findViewById<View>(R.id.btn_share)!!.performClick()
        // Share must go through a chooser that wraps a send intent carrying fixed text.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("https://app.example/", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aGrantedDownloadSavesTheModAndShowsTheDialogAndAReopenShowsItWithoutDownloading() {
        startSite()
        // With storage granted, opening the details downloads the mod at once, with no tap on
        // install.
        grantStorage()
        val first = open("13", "Red Car")
        val file = File(mods, "Red Car.zip")
        waitFor("the dialog") { dialogOf(first)?.dialog?.isShowing == true }
        // A length equal to the site's copy shows that the whole file was written.
        assertEquals(File("stubs/modsite/data/files/Red Car.zip").length(), file.length())

        // With the file deleted, a reopen must still show the dialog yet leave no file, so nothing
        // was downloaded again.
        file.delete()
        val second = open("13", "Red Car")
        waitFor("the dialog again") { dialogOf(second)?.dialog?.isShowing == true }
        assertFalse(file.exists())
    }

    @Test
    fun aFailedDownloadOrALinkWithNoFileShowsTheErrorToast() {
        startSite()
        grantStorage()
        // Mod 14 must end with the error toast and with no file in Mods.
        open("14", "Lost Truck")
        waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "download error!" }
        assertFalse(File(mods, "Lost Truck.zip").exists())

        open("15", "Car Pack")
        // The count is checked as well because, after mod 14, the latest text alone would already
        // match.
        waitFor("the toast again") { ShadowToast.shownToastCount() == 2 && ShadowToast.getTextOfLatestToast() == "download error!" }
    }

    @Test
    fun detailsAskForStorageAndADenialForGoodOpensTheAppSettingsDialog() {
        startSite()
        val detail = open("13", "Red Car")
        // Without a grant, opening the details must request PERMS under PERMISSION_STORAGE_CODE.
        val request = shadowOf(detail).lastRequestedPermission
        assertEquals(DetailActivity.PERMISSION_STORAGE_CODE, request.requestCode)
        assertEquals(DetailActivity.PERMS.toList(), request.requestedPermissions.toList())

        val denied = IntArray(DetailActivity.PERMS.size) { PackageManager.PERMISSION_DENIED }
        // Feeds the denial back by hand; the app-settings dialog, which EasyPermissions shows
        // through its holder activity, must then start.
        detail.onRequestPermissionsResult(request.requestCode, DetailActivity.PERMS, denied)
        val settings = shadowOf(detail).nextStartedActivity
        assertEquals(AppSettingsDialogHolderActivity::class.java.name, settings.component!!.className)
        assertFalse(File(mods, "Red Car.zip").exists())
    }

    @Test
    fun theConfirmDialogClosesAndRestartsTheGame() {
        val game = ComponentName(Constant.MELON_PLAYGROUND_PKG, "${Constant.MELON_PLAYGROUND_PKG}.Main")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
            // Registers a launcher activity for the game's package so that
            // getLaunchIntentForPackage finds one.
            addActivityIfNotPresent(game)
            addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ConfirmDialogFragment.show(host.supportFragmentManager)
        waitFor("the dialog") { dialogOf(host)?.dialog?.isShowing == true }
        val dialog = dialogOf(host)!!.requireView()
        dialog.findViewById<View>(R.id.btn_restart)!!.performClick()
        assertEquals(game, shadowOf(host).nextStartedActivity.component)

        dialog.findViewById<View>(R.id.iv_close)!!.performClick()
        // Close must dismiss the dialog, after which the fragment is removed and the tag lookup
        // gives null.
        waitFor("the dialog to close") { dialogOf(host) == null }
    }
}
