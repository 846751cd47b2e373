/*
 * Captures state, pair, offset and index, then forwards them with the caller's Composer and Int to
 * one of two restart functions chosen by classId.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState

/** Waehlt anhand von classId das aufzurufende Compose-Lambda. */
internal class LiveWischenKtComposeDispatch(private val state: MutableFloatState, private val pair: Pair<Any?, Any?>, private val offset: Float, private val index: Int, private val classId: Int) : Function2<Any?, Int, Any?> {
    /**
     * p1 is cast to a nullable Composer, so a null Composer passes through.
     */
    override fun invoke(p1: Any?, p2: Int): Any? = when (classId) {
        0 -> liveWischenPairInhaltRestart(state, pair, offset, index, p1 as Composer?, p2)
        else -> liveWischenPairHinweisRestart(state, pair, offset, index, p1 as Composer?, p2)
    }
}
