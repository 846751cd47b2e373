/*
 * Keeps the texts of the planner's lifetime and immediate-expiry dialogs as lambdas in an object,
 * so each is built once and reused unchanged on every recomposition.
 */
package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Shared composable content lambdas of the planner action dialogs. */
object ComposableSingletonsPlanerAktionen {

    /**
     * The RowScope receiver fits the content slot of Material 3 buttons.
     */
    internal val lebensdauerAbbrechenLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel), color = bwText)
    }

    internal val lebensdauerAendernTitel: @Composable () -> Unit = {
        Text(stringResource(R.string.planer_lebensdauer_aendern), color = bwText)
    }

    /**
     * Unlike the other labels it draws white and bold rather than bwText.
     */
    internal val sofortAblaufJaLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.planer_sofort_ablauf_ja), color = Color.White, fontWeight = FontWeight.Bold)
    }

    /**
     * Same text as lebensdauerAbbrechenLabel, but edits to one leave the other unchanged.
     */
    internal val sofortAblaufAbbrechenLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel), color = bwText)
    }

    internal val sofortAblaufText: @Composable () -> Unit = {
        Text(stringResource(R.string.planer_sofort_ablauf_text), color = bwText)
    }
}
