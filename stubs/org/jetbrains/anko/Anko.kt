// Stand-in for Anko, which no registry serves: the three helpers the app calls, as real intents.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Unlike Anko's, lets ActivityNotFoundException propagate instead of returning false.
 */
fun Context.browse(url: String) = startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun Context.share(text: String) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null)
)

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
