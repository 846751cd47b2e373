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
     * The RowScope receiver fits row-based slots such as button content. Each caller shares this
     * single instance.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel), color = bwText)
    }

    internal val lambda_6: @Composable () -> Unit = {
        Text(stringResource(R.string.planer_lebensdauer_aendern), color = bwText)
    }

    /**
     * Fixed white bold text ignores the theme's bwText colour, so it stays readable only on a
     * background the caller supplies.
     */
    internal val lambda_7: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.planer_sofort_ablauf_ja), color = Color.White, fontWeight = FontWeight.Bold)
    }

    internal val lambda_8: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_cancel), color = bwText)
    }

    internal val lambda_9: @Composable () -> Unit = {
        Text(stringResource(R.string.planer_sofort_ablauf_text), color = bwText)
    }
}
