/*
 * Shows the schedule layout, then passes its navigation view and drawer layout to the base class's
 * drawer setup and loads a banner into its container.
 */
package com.zenritor.business.ui.schedule

import android.os.Bundle
import com.zenritor.business.BaseMenuActivity
import com.zenritor.business.R

class ChannelListScheduleActivity : BaseMenuActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls, which find nothing until a layout is set.
        setContentView(R.layout.activity_channel_list_schedule)
        setupDrawers(findViewById(R.id.nav_view), findViewById(R.id.drawer_layout))
        loadBannerAd(findViewById(R.id.banner_layout))
    }
}
