/*
 * Captures every parameter of a battle panel so that the panel can be called again with the same
 * values. invoke receives a Composer and an Int of flags, then passes them after the captured
 * changed and defaults masks. classId 0 restarts the civilization panel and every other id
 * restarts the result panel. Both branches pass the same captures in the same order.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Recomposition entry points of the battle panels; classId picks the one that runs.
class StreamFeedScreenLambda4(
    val state: BattleCivilizationState,
    val result: BattleCivilizationResult,
    val text: String,
    val onAction: Function1<*, *>,
    val content: Function2<*, *, *>,
    val overlay: Function2<*, *, *>,
    val onResult: Function1<*, *>,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
    val classId: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(first: Any?, second: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = first as Composer
                val flags = second as Int
                // changed and defaults are fixed when the object is built, while flags comes with
                // each call, so every restart sees the original masks together with the new value.
                val changedFlags = changed
                val defaultFlags = defaults
                return restartBattleCivilizationPanel(
                    state, result, text, onAction, content, overlay, onResult,
                    modifier, changedFlags, defaultFlags, composer, flags,
                )
            }
            else -> {
                val composer = first as Composer
                val flags = second as Int
                val changedFlags = changed
                val defaultFlags = defaults
                return restartBattleCivilizationResultPanel(
                    state, result, text, onAction, content, overlay, onResult,
                    modifier, changedFlags, defaultFlags, composer, flags,
                )
            }
        }
    }
}
