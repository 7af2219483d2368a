// Yandex Mobile Ads stand-in (the SDK is not served here): the switch a test's own call uses to make every
// ad load fail. The app never sets it.
package com.yandex.mobile.ads.common

object AdsStandIn {
    @JvmStatic
    var failing = false
}
