package de.quaririx.app.ui.screens.chats

import androidx.compose.ui.graphics.Color

/**
 * Zündet den Lichtring in der angegebenen Leuchtfarbe. Wird beim Doppeltipp auf eine
 * Nachrichtenblase ausgelöst.
 */
internal class LichtringZuendung(
    private val ring: LichtringZustand,
    private val leuchtfarbe: Color,
) {
    /**
     * Suspends while ring.zuenden runs, so call it from a coroutine.
     */
    suspend operator fun invoke() {
        ring.zuenden(leuchtfarbe)
    }
}
