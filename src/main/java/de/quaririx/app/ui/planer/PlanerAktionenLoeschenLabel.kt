package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger

/**
 * Der Löschen-Knopf, in Gefahrenrot.
 */
@JvmField
internal val planerAktionenLoeschenLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.planer_loeschen), color = bwDanger)
}
