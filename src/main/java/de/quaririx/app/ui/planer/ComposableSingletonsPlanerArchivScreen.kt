/*
 * Holds the archive screen's title, button labels and delete-confirmation title as lambdas in an
 * object, so each is built once and reused on every recomposition.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwText

/** Shared composable content lambdas of the planner archive screen. */
object ComposableSingletonsPlanerArchivScreen {

    /**
     * No color is passed, so the title takes its color from the text style or surrounding content.
     */
    internal val archivTitel: @Composable () -> Unit = {
        Text(stringResource(R.string.planer_archiv), fontWeight = FontWeight.Bold)
    }

    internal val schliessenLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.planer_schliessen), color = bwText)
    }

    /**
     * Uses bwDanger instead of bwText to set the permanent delete apart.
     */
    internal val endgueltigLoeschenLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.planer_endgueltig_loeschen), color = bwDanger)
    }

    internal val abbrechenLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel), color = bwText)
    }

    internal val loeschenTitel: @Composable () -> Unit = {
        Text(stringResource(R.string.planer_archiv_loeschen_titel), color = bwText)
    }
}
