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
     * The RowScope receiver matches the Material3 button content slot, so this and lambda_2 can
     * serve as button labels.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.platinhinweis_ansehen)
        )
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.platinhinweis_spaeter)
        )
    }

    /**
     * With no receiver, this and lambda_4 fit plain slots such as a title and a body text.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.platinhinweis_titel)
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.platinhinweis_text)
        )
    }
}
