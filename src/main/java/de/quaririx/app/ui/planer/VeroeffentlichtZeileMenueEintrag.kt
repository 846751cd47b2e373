/*
 * Adds a "Lebensdauer" item to a published entry's dropdown menu. A click sets the shared Boolean
 * state to false, then hands this entry to aktionen.lebensdauerFuer for whoever observes that
 * field.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import de.quaririx.app.data.planer.VeroeffentlichtEintrag

private class VeroeffentlichtZeileMenueEintrag(
    private val aktionen: BeitragAktionen,
    private val eintrag: VeroeffentlichtEintrag,
    private val state: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        with(p1) {
            DropdownMenuItem(
                text = { Text("Lebensdauer") },
                onClick = {
                    state.value = false
                    aktionen.lebensdauerFuer = eintrag
                },
            )
        }
    }
}
