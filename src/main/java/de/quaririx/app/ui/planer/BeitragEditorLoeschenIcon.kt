package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

internal object BeitragEditorLoeschenIcon {
    @Composable
    operator fun invoke() {
        // Shares planer_loeschen with BeitragEditorLoeschenLabel, so changing that string also
        // changes this icon's description.
        Icon(Icons.Filled.Delete, stringResource(R.string.planer_loeschen), tint = bwText2)
    }
}
