package com.welroria.mapsmods.application.activity

import com.welroria.mapsmods.application.ads.contract.RewardedListener

/**
 * What the host activity offers its screens: the purchase state, ads, the loading overlay, the banner,
 * billing and stored string lists.
 */
interface MainListener {
    val isPurchased: Boolean
    fun showRewarded(listener: RewardedListener)
    fun showRewardedInterstitial(listener: RewardedListener)
    fun showLoading(show: Boolean)
    fun setPreferenceStringList(list: ArrayList<String>, key: String)
    fun getPreferenceStringList(key: String): ArrayList<String>
    fun showBanner(show: Boolean)
    fun subscribe(onResult: (Boolean) -> Unit)
    fun setAppOpenPurchase(isPurchased: Boolean)
}
