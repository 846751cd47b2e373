/*
 * Wraps an Android Context as a one-argument function so one class can serve four callbacks, with
 * kind picking the target and the argument cast to that target's parameter type.
 */
package de.quaririx.app.ui.screens.profile

import android.content.Context
import de.quaririx.app.data.tiefraum.AktivErgebnis

/** Kontextgebundener Callback; [kind] wählt die aufgerufene Funktion. */
class ContextArgumentCallback(
    val context: Context,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Any kind other than 0, 1 or 2 reaches the String branch, and an argument of the wrong type
     * throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> feedContextBoolean(context, argument as Boolean)
        1 -> seesterneContextResult(context, argument as AktivErgebnis)
        2 -> feedContextFlag(context, argument as Boolean)
        else -> publicProfileContextString(context, argument as String)
    }
}
