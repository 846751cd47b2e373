package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/** Inhalt eines TextButton: Text [R.string.planer_mehrere_einzeln] in Akzentfarbe. */
internal object BeitragEditorEinzelnLabel {
  @Composable
  operator fun invoke(textButtonScope: RowScope) {
    // Key 1944212476 matches the key lambda_14 registers with composableLambdaInstance; the string
    // only labels the trace section.
    // Only bits 0 and 2 are clear in 131066 (0x1FFFA), so text and bwAccent apply and the zero and
    // null placeholders take defaults.
    Text(stringResource(R.string.planer_mehrere_einzeln), color = bwAccent)
  }
}
