package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Gebuendelte Lambda: [classId] waehlt, welche Funktion mit den gespeicherten Werten
 * aufgerufen wird.
 */
class LiveErlebnisLeisteLambda18(
    private val list: List<*>,
    private val callback: (Any?) -> Any?,
    private val modifier: Modifier,
    private val text: String,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Both casts throw ClassCastException unless the caller passes a Composer and a boxed Int, and
     * every branch gets this same pair.
     */
    override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        // Any classId other than 0, 1 or 2 falls through to liveErlebnisLeisteLambdaB, so an
        // unknown id never throws here.
        return when (classId) {
            0 -> liveErlebnisLeisteLambdaA(
                list as List<Any?>,
                callback,
                modifier,
                text,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
            // The cast to List<Int> is unchecked because of erasure, so a wrong element type fails
            // only when an element is read.
            1 -> geschenkSpielOverlayLambdaA(
                list as List<Int>,
                callback,
                modifier,
                text,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
            2 -> geschenkSpielOverlayLambdaB(
                list as List<Int>,
                callback,
                modifier,
                text,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
            else -> liveErlebnisLeisteLambdaB(
                list as List<Any?>,
                callback,
                modifier,
                text,
                changedFlags,
                defaultFlags,
                composer,
                changed,
            )
        }
    }
}
