/*
 * Holds the button labels and the rules title as fixed composable lambdas, each simply forwarding
 * to a top-level value defined alongside.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCommunitiesTiefraumScreen {
    internal val zustimmen: @Composable RowScope.() -> Unit = zustimmenText

    internal val abbrechen: @Composable RowScope.() -> Unit = abbrechenText

    internal val regeln: @Composable () -> Unit = regelnTitel
}
