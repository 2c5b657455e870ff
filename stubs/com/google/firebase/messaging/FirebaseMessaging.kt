// Stand-in for Firebase Cloud Messaging, which needs Google Play services and Google's server:
// subscribeToTopic answers at once, successful for a valid topic name and failed otherwise.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging private constructor() {

    fun subscribeToTopic(topic: String): Task<Void> =
        if (topic.matches(Regex("[a-zA-Z0-9_.~%-]{1,900}"))) Tasks.forResult(null)
        else Tasks.forException(IllegalArgumentException("Invalid topic name: $topic"))

    companion object {
        // A new instance per call, unlike Firebase, which returns one shared instance.
        @JvmStatic
        fun getInstance() = FirebaseMessaging()
    }
}
