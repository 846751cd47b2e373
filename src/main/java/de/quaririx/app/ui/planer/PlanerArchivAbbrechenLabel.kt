/*
 * Renders the common_cancel string in BwText at normal weight, in contrast to the bold BwAccent
 * text of PlanerArchivBestaetigenLabel.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText

/** Content of the cancel TextButton. */
internal object PlanerArchivAbbrechenLabel {
    /**
     * Like PlanerArchivBestaetigenLabel, it takes a RowScope that it never reads.
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") textButtonScope: RowScope) {
        Text(
            stringResource(R.string.common_cancel),
            color = BwText
        )
    }
}
