// Yandex Mobile Ads stand-in (not served here): request and error types of the ad loaders.
package com.yandex.mobile.ads.common

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestError(val code: Int, val description: String)

class AdError(val description: String)

internal fun loadError() = AdRequestError(3, "No ad to show")
