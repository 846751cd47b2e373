package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

internal object BeitragEditorAnlegenLabel {
    @Composable
    operator fun RowScope.invoke() {
        // The accent colour, as in VorschauAbschnittContent, sets this action apart from the
        // bwText cancel label.
        Text(stringResource(R.string.planer_anlegen), color = bwAccent)
    }
}
