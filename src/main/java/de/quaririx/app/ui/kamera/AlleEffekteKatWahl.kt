/*
 * On each call, writes the bound category into the bound state and replaces whatever value it held
 * before.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState

/**
 * Setzt die gewählte Kategorie im Effekte-Blatt.
 */
internal class AlleEffekteKatWahl(
    private val kategorie: String,
    private val katState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        katState.value = kategorie
    }

}
