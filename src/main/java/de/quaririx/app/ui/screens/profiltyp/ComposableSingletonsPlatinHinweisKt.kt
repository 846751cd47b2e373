package de.quaririx.app.ui.screens.profiltyp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Texte des PLATIN-Hinweises: zwei Knopfbeschriftungen, Titel und Hinweistext.
 */
object ComposableSingletonsPlatinHinweisKt {
    /**
     * The RowScope receiver matches the Material3 button content slot, so this and spaeterText can
     * serve as button labels.
     */
    internal val ansehenText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.platinhinweis_ansehen)
        )
    }

    internal val spaeterText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.platinhinweis_spaeter)
        )
    }

    /**
     * With no receiver, this and hinweisText fit plain slots such as a title and a body text.
     */
    internal val titel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.platinhinweis_titel)
        )
    }

    internal val hinweisText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.platinhinweis_text)
        )
    }
}
