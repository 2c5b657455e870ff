/*
 * Start screen that fetches remote configuration from ChannelRepository and stores its kannada
 * section as JSON in AdsPrefs. It then opens ChannelListScheduleActivity and finishes itself. At
 * the same time it subscribes to the default Firebase Cloud Messaging topic and only logs the
 * result.
 */
package com.zenritor.business

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.zenritor.business.app.Injection
import com.zenritor.business.model.AdsPrefs
import com.zenritor.business.repository.ChannelRepository
import com.zenritor.business.ui.schedule.ChannelListScheduleActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import org.jetbrains.anko.startActivity

class LaunchActivity : AppCompatActivity() {

    private var repository: ChannelRepository = Injection.provideRepository()

    private val TAG = "CloudMessagingTEST"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)

        getConfigurationAndRedirect()
        subscribeToTopic()
    }

    fun getConfigurationAndRedirect() {
        repository.getCryConfiguration().observe(this, Observer {
            if (it?.data != null) {
                try {
                    // A null anywhere in this chain throws, and the catch below swallows it, so
                    // nothing is saved for that response.
                    val config = it.data!!.configData!!.kannada
                    val json = Gson().toJson(config)
                    AdsPrefs.saveConfigData(json)
                } catch (ex: Exception) {
                    // ignore
                }
            }
            // Runs for every emission, with or without data, so a failed configuration fetch still
            // moves the user on.
            startActivity<ChannelListScheduleActivity>()
            finish()

        })
    }

    fun subscribeToTopic() {
        val topic = getString(R.string.notification_topic_default)

        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                var msg = getString(R.string.msg_subscribed, topic)
                // The subscription outcome only changes the log message; startup does not depend
                // on it.
                if (!task.isSuccessful) {
                    msg = getString(R.string.msg_subscribe_failed, topic)
                }
                Log.d(TAG, msg)
            }
    }
}
