// Stand-in for the ad service: an interstitial loads at once and show() reports display, then
// dismissal on the main looper; the banner is a plain grey View.
package com.facebook.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

interface Ad

class AdError

enum class AdSize(val height: Int) { BANNER_HEIGHT_50(50) }

interface InterstitialAdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
    fun onError(ad: Ad, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

class InterstitialAd(context: Context, placementId: String) : Ad {
    private var listener: InterstitialAdListener? = null
    var isAdLoaded = false
    /**
     * Always false here, whereas the real SDK reports true once a loaded ad has expired.
     */
    val isAdInvalidated = false

    fun setAdListener(listener: InterstitialAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        isAdLoaded = true
        listener?.onAdLoaded(this)
    }

    fun show() {
        isAdLoaded = false
        listener?.onInterstitialDisplayed(this)
        Handler(Looper.getMainLooper()).post { listener?.onInterstitialDismissed(this) }
    }

    fun destroy() {
        listener = null
    }
}

class AdView(context: Context, placementId: String, private val size: AdSize) : View(context) {
    init {
        setBackgroundColor(Color.LTGRAY)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) =
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), (size.height * resources.displayMetrics.density).toInt())

    /**
     * Does nothing here; the real AdView requests and shows a banner.
     */
    fun loadAd() = Unit

    fun destroy() = Unit
}
