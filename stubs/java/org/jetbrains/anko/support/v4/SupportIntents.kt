// Stand-in for Anko (org.jetbrains.anko.support.v4): the Context helpers for support Fragments;
// written from this app's callers.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.content.DialogInterface
import android.support.v4.app.Fragment
import android.widget.Toast
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.alert
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.makeCall
import org.jetbrains.anko.toast

/**
 * Forwards Fragment helpers for starting activities, toasts, dip conversion, calls and alerts to
 * the host activity from requireActivity(), so each throws IllegalStateException when the fragment
 * is not attached.
 */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(AnkoInternals.createIntent(requireActivity(), T::class.java, params), requestCode)

fun Fragment.toast(message: CharSequence): Toast = requireActivity().toast(message)

fun Fragment.toast(message: Int): Toast = requireActivity().toast(message)

fun Fragment.dip(value: Int): Int = requireActivity().dip(value)

fun Fragment.makeCall(number: String): Boolean = requireActivity().makeCall(number)

fun Fragment.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> = requireActivity().alert(message, title, init)

fun Fragment.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
    requireActivity().alert(init)
