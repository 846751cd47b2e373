/*
 * Shows the seconds value sek as text, formatted by dauerText, inside a composable.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class PlanerEinstellungenDauerText(private val sek: Long) {
    @Composable
    fun invoke() {
        Text(dauerText(sek))
    }
}
