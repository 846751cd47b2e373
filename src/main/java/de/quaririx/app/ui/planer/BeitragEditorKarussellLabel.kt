package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent

/** Inhalt eines TextButton: Text [R.string.planer_mehrere_karussell] in Akzentfarbe. */
internal object BeitragEditorKarussellLabel {
  @Composable
  operator fun invoke(textButtonScope: RowScope) {
    // Returns early only if the flags masked with 0x11 equal 0x10 and the composer reports
    // skipping; otherwise the text is redrawn.
    // Default mask 131066 = 0x1FFFA clears only bits 0 and 2, so only the text and colour
    // arguments are used.
    Text(stringResource(R.string.planer_mehrere_karussell), color = bwAccent)
  }
}
