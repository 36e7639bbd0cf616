// Stand-in for Anko (org.jetbrains.anko): starting activities with extras, calls and SMS; written
// from this app's callers.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

inline fun <reified T : Any> Context.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(this, T::class.java, params)

fun Context.makeCall(number: String): Boolean = startIntent(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))

fun Context.sms(number: String, text: String = ""): Boolean {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$number"))
    intent.putExtra("sms_body", text)
    return startIntent(intent)
}

internal fun Context.startIntent(intent: Intent): Boolean = try {
    // FLAG_ACTIVITY_NEW_TASK is added outside an activity, which Anko's makeCall and sms do not
    // do; a failed start gives false in both.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
    true
} catch (e: Exception) {
    false
}
