// Stand-in for Anko (org.jetbrains.anko): the alert builder the app's dialogs are written against;
// written from this app's callers.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

interface AlertBuilder<out D : DialogInterface> {
    val ctx: Context
    /**
     * Readable here, while Anko marks the getters of title, message and isCancelable as errors and
     * makes them throw.
     */
    var title: CharSequence
    var message: CharSequence
    var isCancelable: Boolean

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit)

    fun build(): D
    fun show(): D
}

/** Makes the builder for one dialog family (the platform one, or the support library's: appcompat.v7.Appcompat). */
interface AlertBuilderFactory<out D : DialogInterface> {
    fun create(ctx: Context): AlertBuilder<D>
}

/** Keeps what the caller set and hands it to a platform or support dialog builder in [build]. */
abstract class BaseAlertBuilder<D : DialogInterface>(override val ctx: Context) : AlertBuilder<D> {
    override var title: CharSequence = ""
    override var message: CharSequence = ""
    override var isCancelable: Boolean = true

    protected var positive: Pair<String, (DialogInterface) -> Unit>? = null
    protected var negative: Pair<String, (DialogInterface) -> Unit>? = null
    protected var itemList: Pair<List<CharSequence>, (DialogInterface, Int) -> Unit>? = null

    override fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        positive = buttonText to onClicked
    }

    override fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        negative = buttonText to onClicked
    }

    override fun items(items: List<CharSequence>, onItemSelected: (dialog: DialogInterface, index: Int) -> Unit) {
        itemList = items to onItemSelected
    }

    override fun show(): D = build().also { show(it) }

    protected abstract fun show(dialog: D)
}

class AndroidAlertBuilder(ctx: Context) : BaseAlertBuilder<android.app.AlertDialog>(ctx) {
    override fun build(): android.app.AlertDialog {
        val builder = android.app.AlertDialog.Builder(ctx)
        // An empty title or message is left off the dialog, where Anko hands each value that is
        // set straight to the platform builder.
        if (title.isNotEmpty()) builder.setTitle(title)
        if (message.isNotEmpty()) builder.setMessage(message)
        builder.setCancelable(isCancelable)
        positive?.let { (text, f) -> builder.setPositiveButton(text) { d, _ -> f(d) } }
        negative?.let { (text, f) -> builder.setNegativeButton(text) { d, _ -> f(d) } }
        itemList?.let { (items, f) -> builder.setItems(items.toTypedArray()) { d, i -> f(d, i) } }
        return builder.create()
    }

    override fun show(dialog: android.app.AlertDialog) = dialog.show()
}
