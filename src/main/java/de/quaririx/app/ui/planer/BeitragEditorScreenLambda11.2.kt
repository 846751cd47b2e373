package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

internal object BeitragEditorScreenLambda11 {
    @Composable
    operator fun RowScope.invoke() {
        Text(stringResource(R.string.planer_verstanden), color = bwAccent)
    }
}
