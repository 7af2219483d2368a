package com.welroria.mapsmods.application.ads.contract

/**
 * Told once an ad was watched to its reward (onSuccess), or could not be loaded or shown (onError).
 */
interface RewardedListener {
    fun onSuccess()
    fun onError()
}
