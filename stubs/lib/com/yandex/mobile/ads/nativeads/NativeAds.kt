// Yandex Mobile Ads stand-in (not served here): native ads with placeholder assets, loaded at once; the views
// that an ad layout names. AdsStandIn.failing makes the load fail.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdsStandIn
import com.yandex.mobile.ads.common.loadError

interface NativeAdAssets {
    val title: String?
    val body: String?
    val callToAction: String?
}

interface NativeAd {
    val adAssets: NativeAdAssets
}

private class PlaceholderAd(number: Int) : NativeAd, NativeAdAssets {
    override val adAssets: NativeAdAssets get() = this
    override val title = "Ad $number"
    override val body = "Placeholder ad $number"
    override val callToAction = "Open"
}

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

interface NativeBulkAdLoadListener {
    fun onAdsLoaded(nativeAds: List<NativeAd>)
    fun onAdsFailedToLoad(error: AdRequestError)
}

class NativeBulkAdLoader(context: Context) {
    private var listener: NativeBulkAdLoadListener? = null

    fun setNativeBulkAdLoadListener(listener: NativeBulkAdLoadListener?) {
        this.listener = listener
    }

    fun loadAds(configuration: NativeAdRequestConfiguration, adsCount: Int) {
        if (AdsStandIn.failing) listener?.onAdsFailedToLoad(loadError())
        else listener?.onAdsLoaded((1..adsCount).map { PlaceholderAd(it) })
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
