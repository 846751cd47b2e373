package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

internal object BeitragEditorLoeschenAbbrechenLabel {
    @Composable
    operator fun RowScope.invoke() {
        // Same content as BeitragEditorAnlegenAbbrechenLabel; common_cancel is shared, so editing it
        // changes both.
        Text(stringResource(R.string.common_cancel), color = bwText)
    }
}
