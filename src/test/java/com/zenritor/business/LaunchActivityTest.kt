/*
 * Robolectric tests of the launch screen: launch waits until it finishes and checks that it
 * started the schedule screen. Each test then checks what the fetch left behind, for a served
 * config, a failed fetch, and the topic subscription log line.
 */
package com.zenritor.business

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.zenritor.business.model.AdsPrefs
import com.zenritor.business.ui.schedule.ChannelListScheduleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    // Waits at most 10 s for the fetch.
    private fun launch(): LaunchActivity {
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Sleeping lets the fetch thread run and idling delivers its posted result; the loop stops
        // waiting once the activity is finishing.
        for (i in 1..500) if (!activity.isFinishing) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals(ChannelListScheduleActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        return activity
    }

    @Test
    fun savesServedConfigurationAndOpensMainScreen() {
        val url = URL(RuntimeEnvironment.getApplication().getString(R.string.config_url))
        // Binds the port named in config_url so the app's own request reaches this server; backlog
        // 0 means the system default.
        val server = HttpServer.create(InetSocketAddress(url.port), 0)
        server.createContext(url.path) {
            // Length 0 sends the body chunked, ending when use closes the stream.
            it.sendResponseHeaders(200, 0)
            // The path is read relative to the working directory.
            it.responseBody.use { body -> body.write(File("stubs/config.json").readBytes()) }
        }
        server.start()
        try {
            launch()
        } finally {
            // Stopped in finally so the port is freed even when launch fails its assertions.
            server.stop(0)
        }
        assertTrue(AdsPrefs.shouldShowInterstitialAd())
    }

    @Test
    fun failedFetchRedirectsAndKeepsSavedConfiguration() {
        // No server runs here, so the fetch is expected to fail and the saved flag must survive
        // it.
        AdsPrefs.saveConfigData("""{"showInterstitialAd": true}""")
        launch()
        assertTrue(AdsPrefs.shouldShowInterstitialAd())
    }

    @Test
    fun subscribesToNotificationTopic() {
        val activity = launch()
        val message = activity.getString(R.string.msg_subscribed, activity.getString(R.string.notification_topic_default))
        // Looks for the success message, formatted with the default topic, under this log tag.
        assertTrue(ShadowLog.getLogsForTag("CloudMessagingTEST").any { it.msg == message })
    }
}
