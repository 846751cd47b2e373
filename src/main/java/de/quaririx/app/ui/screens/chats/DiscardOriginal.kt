/*
 * Wraps handing one Sendung's id to verwerfen as a parameterless callback.
 */
package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.kamera.Sendung

private class DiscardOriginal(
    private val erw: DmErweiterungViewModel,
    private val s: Sendung,
) : () -> Unit {
    override fun invoke() = erw.verwerfen(s.id)
}
