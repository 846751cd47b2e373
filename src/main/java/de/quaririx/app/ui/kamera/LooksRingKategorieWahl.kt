/*
 * Click handler that makes the given category active by writing its id into the shared category
 * state.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.KatalogKategorie

/** Klick auf Kategorie-Item — wechselt die aktive Kategorie. */
private class LooksRingKategorieWahl(
    private val k: KatalogKategorie,
    private val kat: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        kat.value = k.id
    }
}
