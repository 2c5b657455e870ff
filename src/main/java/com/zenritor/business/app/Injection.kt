/*
 * Builds a fresh ChannelRepository per call, pointed at the config_url string resource.
 */
package com.zenritor.business.app

import com.zenritor.business.R
import com.zenritor.business.repository.ChannelRepository

object Injection {
    fun provideRepository() = ChannelRepository(App.instance.getString(R.string.config_url))
}
