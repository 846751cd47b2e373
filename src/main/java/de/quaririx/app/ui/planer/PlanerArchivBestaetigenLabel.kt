/*
 * Renders planer_bestaetigen in bold BwAccent, the only label among these objects with a bold
 * weight.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent

/** Content of the confirm TextButton. */
internal object PlanerArchivBestaetigenLabel {
    /**
     * The RowScope argument is never read, so no row-specific modifier such as weight is applied
     * to the text.
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") textButtonScope: RowScope) {
        Text(
            stringResource(R.string.planer_bestaetigen),
            color = BwAccent,
            fontWeight = FontWeight.Bold
        )
    }
}
