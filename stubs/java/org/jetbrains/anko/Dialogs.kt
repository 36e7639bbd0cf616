// Stand-in for Anko (org.jetbrains.anko): alert dialogs made by a chosen builder factory (e.g. the
// support library's, appcompat.v7.Appcompat); written from this app's callers.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun <D : DialogInterface> Context.alert(
    factory: AlertBuilderFactory<D>,
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<D>.() -> Unit)? = null
): AlertBuilder<D> = factory.create(this).apply {
    if (title != null) this.title = title
    this.message = message
    if (init != null) init()
}
