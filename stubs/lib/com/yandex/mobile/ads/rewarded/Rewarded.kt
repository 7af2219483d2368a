// Yandex Mobile Ads stand-in (not served here): a rewarded ad that loads and plays at once, showing nothing,
// and reports the reward earned; AdsStandIn.failing makes the load fail.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.AdsStandIn
import com.yandex.mobile.ads.common.loadError

class Reward(val amount: Int, val type: String)

interface RewardedAdLoadListener {
    fun onAdLoaded(rewarded: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface RewardedAdEventListener {
    fun onRewarded(reward: Reward)
    fun onAdDismissed()
}

class RewardedAd internal constructor() {
    private var listener: RewardedAdEventListener? = null

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        listener?.onRewarded(Reward(1, "mod"))
        listener?.onAdDismissed()
    }
}

class RewardedAdLoader(context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        if (AdsStandIn.failing) listener?.onAdFailedToLoad(loadError())
        else listener?.onAdLoaded(RewardedAd())
    }
}
