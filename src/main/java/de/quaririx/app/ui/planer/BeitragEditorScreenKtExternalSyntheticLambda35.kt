/*
 * Reacts to a tapped media row by launching a coroutine that asks the view model for a derived
 * value. If a value comes back, the row paired with it is stored in shared Compose state. That
 * value is either a cover-image File or a Long subtitle time.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

// Row callback capturing scope, view model and state; classId selects the body.
class `BeitragEditorScreenKt$$ExternalSyntheticLambda35`(
    scope: CoroutineScope,
    model: BeitragEditorViewModel,
    state: MutableState<*>,
    classId: Int
) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: CoroutineScope = scope
    @JvmField val `f$1`: BeitragEditorViewModel = model
    @JvmField val `f$2`: MutableState<*> = state

    override fun invoke(p1: Any?): Any? {
        val classId = `$r8$classId`
        // The cast runs before branching, so a non-MediumZeile argument throws before any
        // coroutine starts.
        val zeile = p1 as MediumZeile
        return when (classId) {
            0 -> {
                val model = `f$1`
                @Suppress("UNCHECKED_CAST")
                val titelbildWahl = `f$2` as MutableState<Pair<MediumZeile, File>?>
                // launch returns a Job, which becomes invoke's result. The state changes only
                // later, once titelbildDatei has returned.
                `f$0`.launch {
                    // A null result ends the coroutine without touching the state, so any earlier
                    // choice stays in place.
                    val datei = model.titelbildDatei(zeile) ?: return@launch
                    titelbildWahl.value = zeile to datei
                }
            }
            else -> {
                val model = `f$1`
                @Suppress("UNCHECKED_CAST")
                val untertitelWahl = `f$2` as MutableState<Pair<MediumZeile, Long>?>
                `f$0`.launch {
                    // The same null rule applies here: no Long, no update to untertitelWahl.
                    val ms = model.untertitelZeitpunkt(zeile) ?: return@launch
                    untertitelWahl.value = zeile to ms
                }
            }
        }
    }
}
