/*
 * Builds the label for the convert button: a swap icon, a 6 dp gap, and bold text chosen from the
 * funken balance given at construction. No state is kept beyond that value, so a new instance is
 * needed whenever the balance changes.
 */
package de.quaririx.app.ui.screens.wallet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

/** Button-Label für die Konvertierung. */
internal class CurrencyTabConvertLabel(
    private val funken: Long,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Icon(
            Icons.Filled.SwapHoriz,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(6.dp))
        // The 200 threshold is inclusive: 200 shows the convert text, while 199 shows the
        // not-enough message with 199 filled into its format argument.
        Text(
            if (funken >= 200)
                stringResource(R.string.shopscr_convert_btn)
            else
                stringResource(R.string.shopscr_not_enough_funken, funken),
            fontWeight = FontWeight.Bold,
        )
        return Unit
    }
}
