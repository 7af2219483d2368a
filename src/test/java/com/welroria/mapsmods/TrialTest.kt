package com.welroria.mapsmods

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.welroria.mapsmods.application.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrialTest {
    private val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun page(): View = activity.view(R.id.subscription_layout)

    private fun <T : View> onPage(id: Int): T = ViewCompat.requireViewById(page(), id)

    private fun next() {
        idleUntil { activity.findViewById<View>(R.id.btn_next) != null }
        activity.view<View>(R.id.btn_next).performClick()
        idleUntil { page().visibility == View.VISIBLE }
    }

    @Test
    fun theAppOpensOnTheIntroWithItsGifAndNextShowsTheSubscriptionPage() {
        assertEquals(View.VISIBLE, activity.view<View>(R.id.intro_layout).visibility)
        assertEquals(View.GONE, page().visibility)
        idleUntil("intro gif") { ViewCompat.requireViewById<ImageView>(activity.view(R.id.intro_layout), R.id.gif).drawable != null }
        next()
        assertEquals(View.GONE, activity.view<View>(R.id.intro_layout).visibility)
        idleUntil("premium gif") { onPage<ImageView>(R.id.gif).drawable != null }
        assertNotNull(onPage<View>(R.id.btn_subscription).animation)
    }

    @Test
    fun tabsShowTheirTextsAndUnderlineTheChosenOne() {
        next()
        val text = onPage<AppCompatTextView>(R.id.setting_text_trial)
        val tabs = listOf(R.id.btn_setting_subscription, R.id.btn_setting_privacy, R.id.btn_setting_terms)
        val titles = listOf("Subscription form", "Privacy policy", "Terms of use")
        idleUntil { text.text.startsWith(titles[0]) }
        for (i in listOf(1, 2, 0)) {
            onPage<View>(tabs[i]).performClick()
            idleUntil(titles[i]) { text.text.startsWith(titles[i]) }
            tabs.forEachIndexed { j, tab ->
                assertEquals(i == j, onPage<AppCompatTextView>(tab).paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
            }
        }
    }

    @Test
    fun withoutBillingSubscribeAnswersUnpaidAndTheUserStays() {
        next()
        var answer: Boolean? = null
        activity.subscribe { answer = it }
        idleUntil("billing answer") { answer != null }
        assertFalse(answer!!)

        onPage<View>(R.id.btn_subscription).performClick()
        idleUntil { true }
        assertFalse(activity.isPurchased)
        assertEquals(View.VISIBLE, page().visibility)
    }

    @Test
    fun aPaidPurchaseMakesThePurchaseAndReturnsToMain() {
        next()
        onPage<View>(R.id.btn_subscription).performClick()
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        activity.onPurchasesUpdated(ok, mutableListOf(Purchase("""{"productId":"premium_weekly","purchaseState":0}""", "")))
        idleUntil("main") { activity.findViewById<View>(R.id.mods_list) != null }
        assertTrue(activity.isPurchased)
        assertEquals(View.GONE, activity.view<View>(R.id.banner_container).visibility)
    }

    @Test
    fun closeAndBackReturnToMain() {
        next()
        activity.view<View>(R.id.btn_close).performClick()
        idleUntil("main by close") { activity.findViewById<View>(R.id.mods_list) != null }

        activity.view<View>(R.id.btn_premium).performClick()
        idleUntil { activity.findViewById<View>(R.id.btn_subscription) != null }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil("main by back") { activity.findViewById<View>(R.id.mods_list) != null }
    }
}
