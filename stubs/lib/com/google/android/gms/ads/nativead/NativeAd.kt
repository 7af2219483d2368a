// Stand-in for AdMob's native ad type (play-services-ads is not served here). The app only checks list items
// against it; nothing here loads AdMob ads.
package com.google.android.gms.ads.nativead

abstract class NativeAd
