package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.KatalogLook

/** Klick auf einen Look — meldet dessen Id an den LookWahl-Handler. */
private class LooksRingLookWahl(private val onWahl: (String) -> Unit, private val look: KatalogLook) :
    () -> Unit {
    /**
     * Only the id is passed on, not the look itself.
     */
    override fun invoke() { onWahl(look.id) }
}
