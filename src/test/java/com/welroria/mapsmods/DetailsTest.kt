/*
 * Exercises Big Island's details screen end to end: its download, install and share buttons, the
 * watch-ad, folder-access and success dialogs, and the reward lists kept through
 * PreferenceManager. It also covers being offline, a failing ad and a paid user. Before each test
 * Device is installed, ModsHost is started and the catalogue is reached. Teardown clears the ad
 * failure flag, the Rx hooks, the host and the lowered SDK level so no test leaks into the next.
 * Network use is judged by counting the host's requests for the zip path.
 */
package com.welroria.mapsmods

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.welroria.mapsmods.application.activity.MainActivity
import com.welroria.mapsmods.application.helpers.Constants
import com.welroria.mapsmods.application.helpers.preference.PreferenceManager
import com.welroria.mapsmods.application.viewmodels.DetailsViewModel
import com.welroria.mapsmods.host.Device
import com.yandex.mobile.ads.common.AdsStandIn
import com.welroria.mapsmods.host.ModsHost
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    /**
     * The host path of Big Island's zip. Counting requests for it shows whether a step fetched the
     * file or reused it.
     */
    private val zipPath = "/files/WorldBoxMods/mods/big_island.zip"
    private val zipEntries = listOf("map.meta", "map.wbox")
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        Device.install()
        ModsHost.start()
        activity = startOnMain()
    }

    @After
    fun stop() {
        AdsStandIn.failing = false
        RxJavaPlugins.reset()
        ModsHost.stop()
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }

    private fun openBigIsland() {
        // Row 0 is Big Island, which comes before any ad.
        activity.view<RecyclerView>(R.id.mods_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil("details") { activity.findViewById<TextView>(R.id.mod_title)?.text.toString() == "Big Island" }
    }

    private fun click(id: Int) {
        activity.view<View>(id).performClick()
        // One idle runs the work posted on the main looper, such as click handlers and dialogs.
        // Work on other threads still needs idleUntil.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun dialogText(): String =
        ViewCompat.requireViewById<TextView>(ShadowDialog.getLatestDialog().window!!.decorView, R.id.dialog_text).text.toString()

    /** Presses the button of the dialog on top, the watch-ad, folder-access or success dialog. */
    private fun pressDialogButton() {
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        ViewCompat.requireViewById<View>(dialog.window!!.decorView, R.id.dialog_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun awaitSuccess(message: Int) {
        // The success text is a format string filled with PACKAGE_DOWNLOAD.
        val expected = activity.getString(message, Constants.PACKAGE_DOWNLOAD)
        // Also requires isShowing, since the latest dialog could be one already dismissed.
        idleUntil("success dialog") { ShadowDialog.getLatestDialog()?.isShowing == true && dialogText() == expected }
    }

    private fun zipDownloads() = ModsHost.requests.count { it == zipPath }

    private fun rewards(key: String) = PreferenceManager(RuntimeEnvironment.getApplication()).getList(key)

    @Test
    fun detailsShowTheModAndTheRewardIconsOfTheStoredLists() {
        // Big Island is on the download list but not on the install list, so only the download
        // reward icon hides.
        PreferenceManager(activity).setList(arrayListOf("Big Island"), Constants.KEY_DOWNLOAD)
        openBigIsland()
        assertTrue(activity.view<TextView>(R.id.text_description).text.startsWith("One large island"))
        // Two preview images: the pager has two pages, and the indicator's first child holds one
        // dot per page.
        assertEquals(2, activity.view<ViewPager>(R.id.view_pager).adapter!!.count)
        assertEquals(2, (activity.view<DotsIndicator>(R.id.page_dots).getChildAt(0) as ViewGroup).childCount)
        assertEquals(View.GONE, activity.view<View>(R.id.ic_reward_download).visibility)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.ic_reward_install).visibility)
    }

    @Test
    fun downloadAfterTheAdUnzipsEveryFileAndASecondDownloadSkipsTheNetwork() {
        // Another title is stored first, so the test can see Big Island appended after it rather
        // than replacing it.
        PreferenceManager(activity).setList(arrayListOf("Other Mod"), Constants.KEY_DOWNLOAD)
        openBigIsland()
        click(R.id.btn_download)
        assertEquals(activity.getString(R.string.watch_ad_download), dialogText())
        pressDialogButton()
        // Pressing the watch-ad button earns the reward. The title is added and its icon hides
        // before the download ends.
        assertEquals(listOf("Other Mod", "Big Island"), rewards(Constants.KEY_DOWNLOAD))
        assertEquals(View.GONE, activity.view<View>(R.id.ic_reward_download).visibility)
        awaitSuccess(R.string.download_success)

        val folder = File(Constants.PACKAGE_DOWNLOAD, "big_island")
        assertEquals(zipEntries, folder.list()!!.sorted())
        assertTrue(File(folder, "map.wbox").readText().startsWith("Big Island map data"))
        // The success button opens the download folder; the decoded last segment of the data names
        // that folder in primary storage.
        pressDialogButton()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("primary:Download/worldBox_mods", Uri.decode(opened.data!!.lastPathSegment))

        // A second press shows success with no ad dialog, because the reward is stored. The zip is
        // still requested only once, because the files are already there.
        click(R.id.btn_download)
        awaitSuccess(R.string.download_success)
        assertEquals(1, zipDownloads())
    }

    @Test
    fun aDownloadThatEndsWhileTheAppIsAwayShowsOnTheRecreatedScreen() {
        PreferenceManager(activity).setList(arrayListOf("Big Island"), Constants.KEY_DOWNLOAD)
        openBigIsland()
        // The details fragment is the primary navigation fragment of the nav host, which is itself
        // primary in the activity.
        val details = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        // The test waits on this view model because it outlives the activity being recreated, and
        // so keeps the download result.
        val model = ViewModelProvider(details)[DetailsViewModel::class.java]
        activity.view<View>(R.id.btn_download).performClick()
        // Pausing and stopping before the download ends makes the result arrive while nothing is
        // on screen.
        controller.pause().stop()
        idleUntil("download") { model.getDownloadPath().value != null }

        // The recreated activity must still show the success dialog from the value the view model
        // kept.
        controller.recreate().start().resume()
        activity = controller.get()
        awaitSuccess(R.string.download_success)
    }

    @Test
    fun aDownloadThatFailsLeavesTheAppRunning() {
        PreferenceManager(activity).setList(arrayListOf("Big Island"), Constants.KEY_DOWNLOAD)
        openBigIsland()
        // Io work now runs inline, so any error that no subscriber takes is collected during the
        // click.
        val errors = unhandledRxErrors()
        // With the host stopped, the download fails.
        ModsHost.stop()
        click(R.id.btn_download)
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun installOnAndroid11AndLaterCopiesEachFileIntoTheGameSaves() {
        openBigIsland()
        // The default SDK of 35 takes the Android 11 and later path: ad, then folder access, then
        // the folder picker.
        click(R.id.btn_install)
        assertEquals(activity.getString(R.string.watch_ad_install), dialogText())
        pressDialogButton()
        assertEquals(listOf("Big Island"), rewards(Constants.KEY_INSTALL))
        assertEquals(activity.getString(R.string.folder_access), dialogText())
        pressDialogButton()
        Device.answerFolderPicker(activity)
        idleUntil("installed") { dialogText() == activity.getString(R.string.install_success) }

        // The files are copied into save1 under the game data folder that was picked.
        val save1 = File(Device.gameData, "files/saves/save1")
        assertEquals(zipEntries, save1.list()!!.sorted())
        assertTrue(File(save1, "map.wbox").readText().startsWith("Big Island map data"))
        pressDialogButton()
        // The success button launches the game's package.
        assertEquals(Constants.PACKAGE_NAME, shadowOf(activity).nextStartedActivity.component!!.packageName)
    }

    @Test
    fun installOnAndroid10AndEarlierUnzipsIntoTheSavesFolderOnlyWithTheGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        openBigIsland()
        // The SDK is lowered only after opening, so only the install takes the older path. One
        // press, the ad, leads straight to success with no folder-access step.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        click(R.id.btn_install)
        pressDialogButton()
        idleUntil("installed") { dialogText() == activity.getString(R.string.install_success) }
        assertEquals(zipEntries, File(Constants.PACKAGE_INSTALL_MODS).list()!!.sorted())

        // With the game's package removed, install ends at a toast instead of a dialog.
        shadowOf(activity.packageManager).removePackage(Constants.PACKAGE_NAME)
        click(R.id.btn_install)
        assertEquals("App not found, Please install application", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareAfterTheInterstitialSendsTheZip() {
        openBigIsland()
        click(R.id.btn_share)
        // The chooser starts only after the interstitial, so the test idles until an activity is
        // queued.
        idleUntil("share sheet") { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        val zip = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream is the zip itself, fetched once.
        assertEquals("big_island.zip", zip.lastPathSegment)
        assertEquals(1, zipDownloads())
    }

    @Test
    fun offlineEveryButtonOnlyTellsToCheckTheConnection() {
        openBigIsland()
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val dialogsBefore = ShadowDialog.getShownDialogs().size
        for (button in listOf(R.id.btn_download, R.id.btn_install, R.id.btn_share)) {
            // Resetting before each button means a leftover toast from an earlier button cannot
            // pass the check.
            ShadowToast.reset()
            click(button)
            assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast())
        }
        // No new dialog, no started activity and no zip request show that no button got past the
        // connection check.
        assertEquals(dialogsBefore, ShadowDialog.getShownDialogs().size)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, zipDownloads())
    }

    @Test
    fun aFailedAdStartsNothingAndTakesTheLoadingAway() {
        openBigIsland()
        AdsStandIn.failing = true
        click(R.id.btn_download)
        pressDialogButton()
        // The loading overlay is gone again after the ad fails.
        assertEquals(View.GONE, activity.view<View>(R.id.loading_overlay).visibility)
        click(R.id.btn_share)
        assertEquals(View.GONE, activity.view<View>(R.id.loading_overlay).visibility)
        // No reward is stored, the icon stays, and nothing is downloaded or opened.
        assertTrue(rewards(Constants.KEY_DOWNLOAD).isEmpty())
        assertEquals(View.VISIBLE, activity.view<View>(R.id.ic_reward_download).visibility)
        assertEquals(0, zipDownloads())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aPaidUserDownloadsInstallsAndSharesWithNoAd() {
        // The purchase flag is set before the details screen opens, so the screen is built for a
        // paid user.
        activity.setAppOpenPurchase(true)
        openBigIsland()
        // Any ad asked for would now fail and stop the action.
        AdsStandIn.failing = true
        // The reward icons, the watch-video view and the banner are all hidden for a paid user.
        assertEquals(View.GONE, activity.view<View>(R.id.ic_reward_download).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.ic_reward_install).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.watch_video).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.banner_container).visibility)

        click(R.id.btn_download)
        awaitSuccess(R.string.download_success)
        click(R.id.btn_install)
        // Install still shows one dialog, folder access, before the picker.
        pressDialogButton()
        Device.answerFolderPicker(activity)
        idleUntil("installed") { dialogText() == activity.getString(R.string.install_success) }
        click(R.id.btn_share)
        idleUntil("share sheet") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // No reward is stored on the paid path, because no ad was earned.
        assertTrue(rewards(Constants.KEY_DOWNLOAD).isEmpty() && rewards(Constants.KEY_INSTALL).isEmpty())
    }
}
