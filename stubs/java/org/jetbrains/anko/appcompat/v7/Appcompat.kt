// Stand-in for Anko (org.jetbrains.anko.appcompat.v7): alert builders that make the support
// library's AlertDialog; written from this app's callers.
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.support.v7.app.AlertDialog
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.AlertBuilderFactory
import org.jetbrains.anko.BaseAlertBuilder

class AppcompatAlertBuilder(ctx: Context) : BaseAlertBuilder<AlertDialog>(ctx) {
    override fun build(): AlertDialog {
        val builder = AlertDialog.Builder(ctx)
        if (title.isNotEmpty()) builder.setTitle(title)
        if (message.isNotEmpty()) builder.setMessage(message)
        builder.setCancelable(isCancelable)
        positive?.let { (text, f) -> builder.setPositiveButton(text) { d, _ -> f(d) } }
        negative?.let { (text, f) -> builder.setNegativeButton(text) { d, _ -> f(d) } }
        itemList?.let { (items, f) -> builder.setItems(items.toTypedArray()) { d, i -> f(d, i) } }
        return builder.create()
    }

    override fun show(dialog: AlertDialog) = dialog.show()
}

/**
 * Anko makes the factory a function type and Appcompat a constructor reference, so it can be
 * invoked with a context; here only create works.
 */
object Appcompat : AlertBuilderFactory<AlertDialog> {
    override fun create(ctx: Context): AlertBuilder<AlertDialog> = AppcompatAlertBuilder(ctx)
}
