package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/** Inhalt eines TextButton: Text [R.string.planer_naechsten_nehmen] in Akzentfarbe. */
internal object BeitragEditorNaechstenNehmenLabel {
  @Composable
  operator fun invoke(textButtonScope: RowScope) {
    // Start and end are each guarded by isTraceInProgress, and key 308547971 matches the key
    // lambda_16 registers.
    // 131066 is 0x1FFFA: every default bit is set except 0 and 2, so only text and bwAccent are
    // taken from this call.
    Text(stringResource(R.string.planer_naechsten_nehmen), color = bwAccent)
  }
}
