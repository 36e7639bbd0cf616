// Stand-in for Anko (org.jetbrains.anko): a list dialog that reports the picked index; written from
// this app's callers.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun Context.selector(
    title: CharSequence? = null,
    items: List<CharSequence>,
    onClick: (DialogInterface, Int) -> Unit
) {
    AndroidAlertBuilder(this).apply {
        if (title != null) this.title = title
        items(items, onClick)
        show()
    }
}
