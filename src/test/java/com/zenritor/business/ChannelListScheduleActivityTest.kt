/*
 * Robolectric tests of behaviour the schedule screen gets from its base class: gating an action
 * behind an interstitial, the banner, the home button toggling the drawer, and the intent each
 * drawer item starts. settle pumps drawing and the main looper so drawer animations finish.
 */
package com.zenritor.business

import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.widget.LinearLayout
import com.facebook.ads.AdView
import com.zenritor.business.model.AdsPrefs
import com.zenritor.business.ui.schedule.ChannelListScheduleActivity
import com.zenritor.business.ui.youtubevideos.VideoCategoriesMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChannelListScheduleActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test has its own activity, already taken
     * through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(ChannelListScheduleActivity::class.java).setup().get()

    // The drawer only slides while the window is drawn.
    private fun settle() = repeat(40) {
        // Drawing into a bare Canvas drives the animation frames; 40 rounds of 20 ms give the
        // drawer 800 ms of looper time.
        activity.window.decorView.draw(Canvas())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    private fun select(id: Int): Intent {
        activity.navView.menu.performIdentifierAction(id, 0)
        assertEquals(id, activity.navView.checkedItem?.itemId)
        // Null when the item started nothing.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun interstitialRunsActionAtOnceWhenOffAndOnceAfterDismissalWhenOn() {
        var runs = 0
        // No config saved yet, so the action runs at once and runs is 1.
        activity.showAdWithCallback { runs++ }
        assertEquals(1, runs)
        AdsPrefs.saveConfigData("""{"showInterstitialAd": true}""")
        // With the flag on, the stub ad shows and only posts its dismissal, so runs stays 1.
        activity.showAdWithCallback { runs++ }
        assertEquals(1, runs)
        // Idling delivers the dismissal, which runs the second action; the third call then brings
        // runs to 3 with no further idling.
        shadowOf(Looper.getMainLooper()).idle()
        activity.showAdWithCallback { runs++ }
        assertEquals(3, runs)
    }

    @Test
    fun bannerIsAddedToItsContainer() {
        assertTrue(activity.findViewById<LinearLayout>(R.id.banner_layout).getChildAt(0) is AdView)
    }

    @Test
    fun homeButtonTogglesDrawer() {
        // android.R.id.home is the toolbar's home item; each selection flips the drawer between
        // open and closed.
        val home = RoboMenuItem(android.R.id.home)
        activity.onOptionsItemSelected(home)
        settle()
        assertTrue(activity.isDrawerOpen)
        activity.onOptionsItemSelected(home)
        settle()
        assertFalse(activity.isDrawerOpen)
    }

    @Test
    fun menuItemsStartTheirIntentsAndCloseDrawer() {
        // Opened first so the test can see a selection close it.
        activity.drawerLayout.openDrawer(activity.navView)
        settle()
        // App name and developer name go into the query unencoded, with the space and the trailing
        // dot left as they are.
        assertEquals("https://policies.example/policy?a=${activity.getString(R.string.app_name)}&d=Example Studio.", select(R.id.nav_privacy).dataString)
        settle()
        assertFalse(activity.isDrawerOpen)
        // Share goes through a chooser whose EXTRA_INTENT holds the SEND intent; !! fails the test
        // if either is missing.
        val shared = select(R.id.nav_share).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=com.zenritor.business"))
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", select(R.id.nav_other_apps).dataString)
        // Activity checks are off by default, so every start succeeds and rate starts the market:
        // link.
        assertEquals("market://details?id=com.zenritor.business", select(R.id.nav_rate).dataString)
        assertEquals(VideoCategoriesMainActivity::class.java.name, select(R.id.nav_video).component?.className)
    }

    @Test
    fun rateFallsBackToWebStoreWhenNothingHandlesMarket() {
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${activity.packageName}"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo())
        // With checks on, starting an intent that nothing resolves throws; only the http link
        // resolves, so rate must fall back to it.
        shadowOf(activity.application).checkActivities(true)
        assertEquals(web.dataString, select(R.id.nav_rate).dataString)
    }
}
