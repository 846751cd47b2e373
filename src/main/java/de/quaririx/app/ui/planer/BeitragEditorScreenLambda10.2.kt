package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

internal object BeitragEditorScreenLambda10 {
    @Composable
    operator fun invoke() {
        // The message comes from a string resource, so it follows the device's language.
        Text(stringResource(R.string.planer_fehler_termin_belegt), color = bwText)
    }
}
