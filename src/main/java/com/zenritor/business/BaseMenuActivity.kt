/*
 * Adds a navigation drawer on top of the ad handling of BaseActivity. A subclass must call
 * setupDrawers with its NavigationView and DrawerLayout before the home button can be pressed,
 * because onOptionsItemSelected reads the lateinit drawerLayout, which stays unset until that
 * call. The drawer listener keeps isDrawerOpen in step with the real drawer, so the home button
 * toggles it open and closed. Menu selections open a privacy page, share the store link, browse
 * the developer's store page, start the rating flow or open VideoCategoriesMainActivity, and then
 * the drawer closes.
 */
package com.zenritor.business

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.MenuItem
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zenritor.business.ui.youtubevideos.VideoCategoriesMainActivity
import com.google.android.material.navigation.NavigationView
import org.jetbrains.anko.browse
import org.jetbrains.anko.share
import org.jetbrains.anko.startActivity

abstract class BaseMenuActivity : BaseActivity() {
    /**
     * Written only by the drawer listener in setupDrawers; decides whether the home button opens
     * or closes the drawer.
     */
    var isDrawerOpen: Boolean = false
    lateinit var drawerLayout: DrawerLayout
    lateinit var navView: NavigationView

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            if (!isDrawerOpen) {
                drawerLayout.openDrawer(GravityCompat.START)
            } else {
                drawerLayout.closeDrawers()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun setupDrawers(nView: NavigationView, dView: DrawerLayout) {
        navView = nView
        drawerLayout = dView
        // Turns the up arrow into a menu icon, so the home item acts as the drawer toggle handled
        // in onOptionsItemSelected.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_menu)
        }

        navView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                // Checks the tapped item so the drawer highlights it; ids not listed below only
                // get checked and close the drawer.
                menuItem.isChecked = true
                when (menuItem.itemId) {
                    R.id.nav_privacy -> {
                        val appName = getString(R.string.app_name)
                        val url = "https://policies.example/policy?a=$appName&d=Example Studio."
                        browse(url)
                    }
                    R.id.nav_share -> {
                        share("Check out this cool app. https://play.google.com/store/apps/details?id=$packageName")
                    }
                    R.id.nav_other_apps -> {
                        browse("https://play.google.com/store/apps/developer?id=Example+Studio")
                    }
                    R.id.nav_rate -> {
                        rateApp()
                    }
                    R.id.nav_video -> {
                        startActivity<VideoCategoriesMainActivity>()
                    }
                    else -> {
                    }
                }

                //close navigation drawer
                drawerLayout.closeDrawers()

                // Returning true tells NavigationView the selection was handled and should stay
                // shown as selected.
                return true
            }
        })

        dView.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) = Unit

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit

            override fun onDrawerOpened(drawerView: View) {
                isDrawerOpen = true
            }

            override fun onDrawerClosed(drawerView: View) {
                isDrawerOpen = false
            }

        })
    }

    // Function to rate the application
    private fun rateApp() {
        // The market scheme targets an installed store app directly rather than a browser.
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, hence the guard; the flags keep the
        // store page out of this app's back stack and open it as a separate task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        }
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // No app handles the market scheme, so the same listing is opened as an http web page
            // instead.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }

    }
}
