/*
 * Adds nothing to BaseActivity; the drawer's video item starts this screen.
 */
package com.zenritor.business.ui.youtubevideos

import com.zenritor.business.BaseActivity

class VideoCategoriesMainActivity : BaseActivity()
