package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

import de.quaririx.app.streaming.ChatMessage

/**
 * Gebuendelte Lambda: [classId] waehlt, als was der gespeicherte Wert weitergereicht wird.
 */
class LiveErlebnisLeisteLambda22(
    private val changedFlags: Int,
    private val classId: Int,
    private val captured: Any?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        // For classId 0 and 1, a captured value of any other type makes the cast throw. Only the
        // else branch accepts null, since it casts to String?.
        return when (classId) {
            0 -> liveErlebnisLeisteLambdaC(
                captured as ChatMessage,
                changedFlags,
                composer,
                changed,
            )
            1 -> geschenkSpielOverlayLambdaC(
                captured as BoxScope,
                changedFlags,
                composer,
                changed,
            )
            else -> liveErlebnisBlaetterLambdaA(
                captured as String?,
                changedFlags,
                composer,
                changed,
            )
        }
    }
}
