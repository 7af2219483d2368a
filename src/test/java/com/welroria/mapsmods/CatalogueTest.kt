/*
 * Drives the catalogue screen end to end under Robolectric, with the mods host started before each
 * test and stopped after it. Every test opens the app through startOnMain and reads the list as
 * titles, with "ad" for each native ad row. It covers loading from the host and from what was
 * stored, ad placement for unpaid and paid users, search, the column toggle, the settings tabs,
 * going to details and back, and opening the trial. Waits go through idleUntil because loading and
 * filtering finish off the main thread.
 */
package com.welroria.mapsmods

import android.graphics.Paint
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.welroria.mapsmods.host.ModsHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    /**
     * The titles in the order the list shows them. Tests splice "ad" in, or filter it out, to
     * match the adapter rows.
     */
    private val mods = listOf("Big Island", "Desert Kingdoms", "Frozen North", "Twin Rivers", "Volcano Chain")

    @Before
    fun startHost() = ModsHost.start()

    @After
    fun stopHost() = ModsHost.stop()

    @Test
    fun firstStartReadsTheHostAndSavesIntoRoomTheNextReadsRoom() {
        val first = startOnMain()
        assertEquals(mods, first.modsAdapter().rows().filter { it != "ad" })
        // Shows that the first start asked the host for the catalogue file.
        assertTrue(ModsHost.requests.contains("/files/WorldBoxMods/worldbox.json"))

        // With the host down, the second start can only show the same titles by reading what the
        // first start saved.
        ModsHost.stop()
        val next = startOnMain()
        assertEquals(mods, next.modsAdapter().rows().filter { it != "ad" })
    }

    @Test
    fun unpaidListHasAnAdAfterEveryStepAndPaidListNone() {
        val activity = startOnMain()
        // In one column an ad follows the third mod, so five mods give Big Island, Desert
        // Kingdoms, Frozen North, ad, Twin Rivers, Volcano Chain.
        assertEquals(mods.take(3) + "ad" + mods.drop(3), activity.modsAdapter().rows())

        activity.setAppOpenPurchase(true)
        activity.view<View>(R.id.btn_premium).performClick()
        idleUntil { activity.findViewById<View>(R.id.btn_close) != null }
        activity.view<View>(R.id.btn_close).performClick()
        // itemCount above 1 means the list holds more than the loading row. Only then is the
        // ad-free list compared.
        idleUntil("paid list") { activity.findViewById<View>(R.id.mods_list) != null && activity.modsAdapter().itemCount > 1 }
        assertEquals(mods, activity.modsAdapter().rows())

        val search = activity.view<AppCompatEditText>(R.id.search_edit)
        // The query is upper case because the match ignores case. Only "Big Island" contains
        // "island".
        search.setText("ISLAND")
        idleUntil("filtered") { activity.modsAdapter().rows() == listOf("Big Island") }
        search.setText("")
        // Clearing the query brings back the full list, still without ads for a paid user.
        idleUntil("restored") { activity.modsAdapter().rows().size > 1 }
        assertEquals(mods, activity.modsAdapter().rows())
    }

    @Test
    fun searchKeepsTitlesThatMatchInAnyCaseAndEmptyRestores() {
        val activity = startOnMain()
        val all = activity.modsAdapter().rows()
        val search = activity.view<AppCompatEditText>(R.id.search_edit)

        search.setText("ISLAND")
        idleUntil("filtered") { activity.modsAdapter().rows() == listOf("Big Island") }
        search.setText("")
        // The rows captured before searching include the ad, so clearing the query must restore
        // the ad as well as the titles.
        idleUntil("restored") { activity.modsAdapter().rows() == all }
    }

    @Test
    fun toggleSwitchesSpanButtonAndAdStep() {
        val activity = startOnMain()
        val list = activity.view<RecyclerView>(R.id.mods_list)
        val button = activity.view<AppCompatImageView>(R.id.btn_columns)
        // Two drawables loaded from one resource are separate objects. Comparing their constant
        // state is what tells which icon the button shows.
        fun shows(id: Int) = button.background.constantState == ContextCompat.getDrawable(activity, id)!!.constantState
        assertEquals(1, (list.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertTrue(shows(R.drawable.btn_columns))

        button.performClick()
        // In two columns the ad moves to after the fourth mod: four mods, ad, Volcano Chain.
        idleUntil { activity.modsAdapter().rows() == mods.take(4) + "ad" + mods.drop(4) }
        assertEquals(2, (list.layoutManager as StaggeredGridLayoutManager).spanCount)
        assertTrue(shows(R.drawable.btn_cells))
    }

    @Test
    fun settingTabsShowTheTextsAndUnderlineTheChosenTab() {
        val activity = startOnMain()
        val text = activity.view<AppCompatTextView>(R.id.setting_text)
        // Tests the underline bit in the view's paint flags.
        fun underlined(id: Int) = activity.view<AppCompatTextView>(id).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0

        activity.view<View>(R.id.tab_privacy).performClick()
        idleUntil { text.text.startsWith("Privacy policy") }
        assertTrue(underlined(R.id.tab_privacy))
        assertFalse(underlined(R.id.tab_mods))
        assertEquals(View.GONE, activity.view<View>(R.id.mods_list).visibility)

        activity.view<View>(R.id.tab_terms).performClick()
        idleUntil { text.text.startsWith("Terms of use") }
        assertTrue(underlined(R.id.tab_terms))
        assertFalse(underlined(R.id.tab_privacy))
    }

    @Test
    fun tapOpensDetailsAndBackReturnsToThatPosition() {
        val activity = startOnMain()
        val list = activity.view<RecyclerView>(R.id.mods_list)
        // Scrolling first makes the holder at position 4 exist. With the ad after three mods,
        // position 4 is Twin Rivers, the title the details screen must then show.
        list.scrollToPosition(4)
        idleUntil { list.findViewHolderForAdapterPosition(4) != null }
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idleUntil("details") {
            activity.findViewById<AppCompatTextView>(R.id.mod_title)?.text.toString() == "Twin Rivers"
        }

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("main again") { activity.findViewById<View>(R.id.mods_list) != null && activity.modsAdapter().itemCount > 1 }
        val layout = activity.view<RecyclerView>(R.id.mods_list).layoutManager as StaggeredGridLayoutManager
        val first = layout.findFirstVisibleItemPositions(null)[0]
        // A first visible position above 0 shows the list was not reset to the top. Position 4
        // lying inside the visible range shows the tapped row is back on screen.
        assertTrue(first > 0 && 4 in first..layout.findLastVisibleItemPositions(null)[0])
    }

    @Test
    fun premiumOpensTheTrialOnItsSubscriptionPage() {
        val activity = startOnMain()
        activity.view<View>(R.id.btn_premium).performClick()
        idleUntil { activity.findViewById<View>(R.id.subscription_layout) != null }
        assertEquals(View.VISIBLE, activity.view<View>(R.id.subscription_layout).visibility)
        assertEquals(View.GONE, activity.view<View>(R.id.intro_layout).visibility)
        assertEquals(
            activity.getString(R.string.description_2),
            ViewCompat.requireViewById<AppCompatTextView>(
                activity.view(R.id.subscription_layout), R.id.app_description
            ).text.toString()
        )
    }
}
