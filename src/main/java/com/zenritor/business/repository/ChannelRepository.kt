/*
 * Downloads the configuration JSON from one URL on a new thread per call and hands it to observers
 * as a single Resource through LiveData.
 */
package com.zenritor.business.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenritor.business.model.Configuration
import com.zenritor.business.model.Resource
import com.google.gson.Gson
import java.net.URL
import kotlin.concurrent.thread

class ChannelRepository(private val configUrl: String) {

    // Fetches off the main thread; posts null data when that fails.
    fun getCryConfiguration(): LiveData<Resource<Configuration>> {
        // Returned before the fetch ends, so observers get nothing until the one posted value
        // arrives.
        val result = MutableLiveData<Resource<Configuration>>()
        thread {
            val configuration = try {
                // use closes the stream even when parsing throws; an empty body makes Gson return
                // null, which looks the same as a failure.
                URL(configUrl).openStream().reader().use { Gson().fromJson(it, Configuration::class.java) }
            } catch (e: Exception) {
                null
            }
            // postValue, not setValue, because this runs on the worker thread; the value reaches
            // observers on the main thread.
            result.postValue(Resource(configuration))
        }
        return result
    }
}
