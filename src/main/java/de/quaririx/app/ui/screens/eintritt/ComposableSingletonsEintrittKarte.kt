package de.quaririx.app.ui.screens.eintritt

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

/** Knopf-Beschriftungen der Eintritts-Karte. */
object ComposableSingletonsEintrittKarte {
    /**
     * Built once when the object loads and shared by every caller. The RowScope receiver is
     * unused, and the string is looked up on each composition rather than stored.
     */
    internal val anmeldenText: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.eintritt_anmelden),
                fontWeight = FontWeight.Bold,
            )
        }

    internal val zurueckText: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(R.string.eintritt_zurueck), color = Color.White)
        }

    /**
     * Bold KartenLila, so this confirm label stands out from the white labels of zurueckText and
     * abbrechenText.
     */
    internal val bezahlenJaText: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.eintritt_bezahlen_ja),
                color = KartenLila,
                fontWeight = FontWeight.Bold,
            )
        }

    /**
     * White at 70 % alpha, dimmed against the full white of zurueckText.
     */
    internal val abbrechenText: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.eintritt_abbrechen),
                color = Color.White.copy(alpha = 0.7f),
            )
        }
}
