package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Inhalt eines TextButton: Text [R.string.planer_uebernehmen] in Textfarbe. */
internal object BeitragMedienUebernehmenLabel {
  @Composable
  operator fun invoke(textButtonScope: RowScope) {
    // The label names lambda-5 of ComposableSingletons$BeitragMedienKt although this class ends in
    // 10; suffixes and lambda numbers differ.
    // Mask 131066 (0x1FFFA) leaves bits 0 and 2 clear, so only text and bwText are used.
    Text(stringResource(R.string.planer_uebernehmen), color = bwText)
  }
}
