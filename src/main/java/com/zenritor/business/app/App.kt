/*
 * Keeps the Application in instance from onCreate on; reading it before then throws
 * UninitializedPropertyAccessException.
 */
package com.zenritor.business.app

import android.app.Application

// Gives AdsPrefs and Injection the app's context.
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
    }
}
