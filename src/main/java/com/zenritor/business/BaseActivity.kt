/*
 * Gives every subclass activity an interstitial ad, loaded as soon as the activity is created, and
 * a banner ad it can attach to any LinearLayout, using the Facebook Audience Network SDK.
 * showAdWithCallback decides whether to show the interstitial. When it does, the caller's
 * continuation is held in a field until the ad listener reports a dismissal or an error. In every
 * other case the continuation runs at once. Both ads are destroyed in onDestroy, before the
 * superclass call.
 */
package com.zenritor.business

import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.zenritor.business.model.AdsPrefs
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

abstract class BaseActivity : AppCompatActivity() {
    private val TAG = "FBTestActivity"

    private var interstitialAd: InterstitialAd? = null

    /**
     * Pending continuation for a shown interstitial; it is nulled right after being invoked, so
     * one dismissal or error runs it at most once.
     */
    private var callback: (() -> Unit)? = null

    private var adView: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeInterstitialAd()
        Log.i("Hash", "Hash above")
    }

    private fun initializeInterstitialAd() {
        interstitialAd = InterstitialAd(this, getString(R.string.fb_inter))
        interstitialAd?.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
            }

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onInterstitialDismissed(ad: Ad) {
                callback?.invoke()
                callback = null
            }

            // A failed load or show also resumes the caller's flow, so showAdWithCallback callers
            // are not left waiting.
            override fun onError(ad: Ad, adError: AdError) {
                callback?.invoke()
                callback = null
            }
        })

        interstitialAd?.loadAd()
    }

    /**
     * Creates a new AdView on each call and keeps only the latest in adView, so only that one is
     * destroyed in onDestroy.
     */
    fun loadBannerAd(v: LinearLayout) {
        adView = AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        v.addView(adView, params)
        adView?.loadAd()
    }

    fun showAdWithCallback(callback: () -> Unit) {
        if (AdsPrefs.shouldShowInterstitialAd()) {
            // A missing, unloaded or invalidated ad skips showing, and the action runs immediately
            // instead.
            if (interstitialAd?.isAdLoaded != true || interstitialAd?.isAdInvalidated == true) return callback()
            interstitialAd?.show()
            this.callback = callback
        } else {
            // Even when the interstitial is not allowed now, a fresh load is requested so one may
            // be ready on a later call; the action then proceeds.
            interstitialAd?.loadAd()
            callback()
        }
    }

    override fun onDestroy() {
        interstitialAd?.destroy()
        adView?.destroy()
        super.onDestroy()
    }
}
