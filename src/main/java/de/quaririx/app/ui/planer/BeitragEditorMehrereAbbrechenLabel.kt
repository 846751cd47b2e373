package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Inhalt eines TextButton: Text [R.string.common_cancel] in Textfarbe. */
internal object BeitragEditorMehrereAbbrechenLabel {
  @Composable
  operator fun invoke(textButtonScope: RowScope) {
    // Skips the whole body, text lookup included, only when the flags under mask 0x11 equal 0x10
    // and the composer is skipping.
    // Same call shape as the accent buttons with only the colour differing; mask 131066 keeps text
    // and colour as the given arguments.
    Text(stringResource(R.string.common_cancel), color = bwText)
  }
}
