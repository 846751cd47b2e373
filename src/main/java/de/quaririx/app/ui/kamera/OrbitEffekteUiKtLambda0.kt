/*
 * Keeps four untyped values and an id. Each call casts them and passes them, with the argument
 * last, to effektListeInhalt when the id is 0, and to WaveKameraFlow3.ergebnisVerarbeiten
 * otherwise.
 */
package de.quaririx.app.ui.kamera

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Gemeinsame Lambda-Klasse: classId 0 füllt eine Effektliste, sonst wird ein Kameraergebnis verarbeitet.
 */
class OrbitEffekteUiKtLambda0(
    private val slot0: Any?,
    private val slot1: Any?,
    private val slot2: Any?,
    private val slot3: Any?,
    private val classId: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any id other than 0 lands here, so the slot types must match this branch or a cast
        // throws ClassCastException.
        if (classId != 0) {
            return WaveKameraFlow3.ergebnisVerarbeiten(
                slot0 as CoroutineScope,
                slot1 as Context,
                slot2 as KameraAuswahl,
                slot3 as MutableState<*>,
                p1 as KameraErgebnis
            )
        }
        return effektListeInhalt(
            slot0 as String,
            slot1 as List<*>,
            slot2 as () -> Any?,
            slot3 as (Any?) -> Any?,
            p1 as LazyListScope
        )
    }
}
