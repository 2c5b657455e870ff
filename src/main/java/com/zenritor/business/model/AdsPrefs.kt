/*
 * Saves raw configuration JSON under one key in private preferences and later parses it as a
 * KannadaConfig to decide on interstitials; nothing saved yet gives false.
 */
package com.zenritor.business.model

import android.content.Context
import com.zenritor.business.app.App
import com.google.gson.Gson

object AdsPrefs {
    private const val CONFIG_DATA = "config_data"

    private val prefs get() = App.instance.getSharedPreferences("ads_prefs", Context.MODE_PRIVATE)

    fun saveConfigData(json: String) = prefs.edit().putString(CONFIG_DATA, json).apply()

    fun shouldShowInterstitialAd(): Boolean {
        val json = prefs.getString(CONFIG_DATA, null) ?: return false
        // For example {"showInterstitialAd": true} gives true, while a parse that yields null
        // gives false.
        return Gson().fromJson(json, KannadaConfig::class.java)?.showInterstitialAd == true
    }
}
