package de.quaririx.app.ui.screens.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextSecondary

/**
 * Wiederverwendbare Inhalte des FSK-Wahl-Dialogs.
 */
internal object ComposableSingletonsFskWahl {

    /** Leerer Inhalt. */
    internal val leererInhalt: @Composable () -> Unit = {}

    /** Beschriftung der Abbrechen-Schaltfläche. */
    internal val abbrechenText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.fsk_wahl_abbrechen), color = WbTextSecondary)
    }

    /** Titel des Dialogs. */
    internal val titel: @Composable () -> Unit = {
        Text(
            stringResource(R.string.fsk_wahl_titel),
            color = WbTextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
