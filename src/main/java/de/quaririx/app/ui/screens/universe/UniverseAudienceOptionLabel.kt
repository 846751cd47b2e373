/*
 * Composable that shows the captured option's label text at a fixed 12 sp font size.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class UniverseAudienceOptionLabel(
    private val option: UniverseAudienceOption,
) {
    @Composable
    fun invoke() {
        return Text(option.label, fontSize = 12.sp)
    }
}
