/*
 * Single activity that hosts the app's screens and serves them, through MainListener, with ads,
 * the subscription purchase, the loading overlay, the banner and string lists kept in preferences.
 * onCreate must run first, because later calls rely on the views, the preference store and the
 * billing client it sets up. The flag appOpenPurchase, set from outside through
 * setAppOpenPurchase, decides whether banners and native ads appear at all. A subscription goes
 * from subscribe to launchSubscription once billing connects, and its outcome comes back through
 * onPurchasesUpdated to the callback saved in purchaseResult.
 */
package com.welroria.mapsmods.application.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.welroria.mapsmods.R
import com.welroria.mapsmods.application.ads.contract.RewardedListener
import com.welroria.mapsmods.application.helpers.Constants
import com.welroria.mapsmods.application.helpers.preference.PreferenceManager
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoader
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the navigation graph (trial, main, details) and gives the screens ads, billing, the loading
 * overlay and stored lists.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), MainListener, PurchasesUpdatedListener {
    private lateinit var preferenceManager: PreferenceManager
    private lateinit var billingClient: BillingClient
    private lateinit var bannerContainer: FrameLayout
    private lateinit var loadingOverlay: View
    /**
     * False until setAppOpenPurchase changes it; neither billing nor preferences set it in this
     * class.
     */
    private var appOpenPurchase = false
    /**
     * The callback of the latest subscribe call, kept so onPurchasesUpdated can answer it later.
     */
    private var purchaseResult: ((Boolean) -> Unit)? = null
    /**
     * Native ads from the first successful bulk load, handed out again on later calls instead of
     * loading anew.
     */
    private var nativeAds: List<NativeAd>? = null

    override val isPurchased: Boolean
        get() = appOpenPurchase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        preferenceManager = PreferenceManager(this)
        bannerContainer = ActivityCompat.requireViewById(this, R.id.banner_container)
        loadingOverlay = ActivityCompat.requireViewById(this, R.id.loading_overlay)
        // This activity is the purchase listener, so every purchase update lands in
        // onPurchasesUpdated; pending one-time purchases are allowed.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    override fun showRewarded(listener: RewardedListener) {
        val loader = RewardedAdLoader(this)
        loader.setAdLoadListener(object : RewardedAdLoadListener {
            override fun onAdLoaded(rewarded: RewardedAd) {
                // Set when the reward is granted, so closing the ad afterwards does not also
                // report an error.
                var earned = false
                rewarded.setAdEventListener(object : RewardedAdEventListener {
                    override fun onRewarded(reward: Reward) {
                        earned = true
                        listener.onSuccess()
                    }

                    override fun onAdDismissed() {
                        if (!earned) listener.onError()
                    }
                })
                rewarded.show(this@MainActivity)
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                listener.onError()
            }
        })
        loader.loadAd(AdRequestConfiguration.Builder(REWARDED_ID).build())
    }

    override fun showRewardedInterstitial(listener: RewardedListener) {
        val loader = InterstitialAdLoader(this)
        loader.setAdLoadListener(object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitialAd.setAdEventListener(object : InterstitialAdEventListener {
                    // Unlike showRewarded, success is reported whenever the ad is closed, whether
                    // or not it was watched through.
                    override fun onAdDismissed() {
                        listener.onSuccess()
                    }
                })
                interstitialAd.show(this@MainActivity)
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                listener.onError()
            }
        })
        loader.loadAd(AdRequestConfiguration.Builder(INTERSTITIAL_ID).build())
    }

    /**
     * Loads the native ads for the catalogue once; a paid user gets none.
     */
    fun loadNativeAds(onLoaded: (List<NativeAd>) -> Unit) {
        // The return inside let leaves the whole function, so a cached list is delivered at once
        // with no new request.
        nativeAds?.let { return onLoaded(it) }
        // A paid user gets an empty list; it is not cached, so the flag is checked again on each
        // call.
        if (isPurchased) return onLoaded(emptyList())
        val loader = NativeBulkAdLoader(this)
        loader.setNativeBulkAdLoadListener(object : NativeBulkAdLoadListener {
            override fun onAdsLoaded(nativeAds: List<NativeAd>) {
                // The parameter shadows the field, hence the qualified name. Only a successful
                // load is stored, so a failed one is tried again on the next call.
                this@MainActivity.nativeAds = nativeAds
                onLoaded(nativeAds)
            }

            override fun onAdsFailedToLoad(error: AdRequestError) {
                // A failure still calls back with no ads, so the catalogue shows the mods alone.
                onLoaded(emptyList())
            }
        })
        loader.loadAds(NativeAdRequestConfiguration.Builder(NATIVE_ID).build(), Constants.NUMBER_OF_ADS)
    }

    override fun showLoading(show: Boolean) {
        loadingOverlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setPreferenceStringList(list: ArrayList<String>, key: String) {
        preferenceManager.setList(list, key)
    }

    override fun getPreferenceStringList(key: String): ArrayList<String> =
        preferenceManager.getList(key)

    override fun showBanner(show: Boolean) {
        if (show && !isPurchased) {
            // The banner view is created and loaded once; later calls only show or hide the
            // container, so repeated calls never stack banners.
            if (bannerContainer.childCount == 0) {
                val banner = BannerAdView(this)
                banner.setAdUnitId(BANNER_ID)
                bannerContainer.addView(banner)
                banner.loadAd(AdRequest.Builder().build())
            }
            bannerContainer.visibility = View.VISIBLE
        } else {
            // Hiding keeps the banner view in place, so showing it again needs no new load.
            bannerContainer.visibility = View.GONE
        }
    }

    /**
     * Starts the subscription purchase; onResult hears false when billing or the product is not to be
     * had, and the purchase's outcome from onPurchasesUpdated.
     */
    override fun subscribe(onResult: (Boolean) -> Unit) {
        // Saved before connecting, because the purchase's outcome arrives later through
        // onPurchasesUpdated rather than through this call.
        purchaseResult = onResult
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    // The caller hears false on the UI thread, whatever thread the billing
                    // callback came on.
                    runOnUiThread { onResult(false) }
                    return
                }
                launchSubscription(onResult)
            }

            override fun onBillingServiceDisconnected() {
                runOnUiThread { onResult(false) }
            }
        })
    }

    /**
     * Looks up the subscription product and opens the purchase screen for its first offer; only
     * failures are reported from here.
     */
    private fun launchSubscription(onResult: (Boolean) -> Unit) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(SUBSCRIPTION_ID)
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { result, details ->
            val productDetails = details.firstOrNull()
            val offerToken = productDetails?.subscriptionOfferDetails?.firstOrNull()?.offerToken
            // Fails when the query failed, when no product came back, or when the product has no
            // subscription offer. A subscription purchase needs an offer token in its flow
            // parameters.
            if (result.responseCode != BillingClient.BillingResponseCode.OK || offerToken == null) {
                runOnUiThread { onResult(false) }
                return@queryProductDetailsAsync
            }
            val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
            ).build()
            // The purchase screen is launched on the UI thread with this activity; its outcome
            // arrives through onPurchasesUpdated.
            runOnUiThread { billingClient.launchBillingFlow(this, flow) }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Paid only when the update succeeded and at least one purchase is in the PURCHASED state.
        // A pending purchase, a cancel or a null list all give false.
        val paid = result.responseCode == BillingClient.BillingResponseCode.OK &&
                purchases?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true
        // Answers the latest subscribe caller, if there is one, on the UI thread.
        runOnUiThread { purchaseResult?.invoke(paid) }
    }

    override fun setAppOpenPurchase(isPurchased: Boolean) {
        appOpenPurchase = isPurchased
        // Becoming paid hides the banner at once; becoming unpaid does not show it again by
        // itself.
        if (isPurchased) showBanner(false)
    }

    override fun onDestroy() {
        // The billing connection is closed before the activity is torn down.
        billingClient.endConnection()
        super.onDestroy()
    }

    /**
     * The subscription product id and the ad unit ids used by the loaders above.
     */
    companion object {
        private const val SUBSCRIPTION_ID = "premium_weekly"
        private const val REWARDED_ID = "demo-rewarded-yandex"
        private const val INTERSTITIAL_ID = "demo-interstitial-yandex"
        private const val NATIVE_ID = "demo-native-content-yandex"
        private const val BANNER_ID = "demo-banner-yandex"
    }
}
