package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText

/** Inhalt eines TextButton: Text [R.string.planer_andere_zeit_waehlen] in Textfarbe. */
internal object BeitragEditorAndereZeitLabel {
  @Composable
  operator fun invoke(textButtonScope: RowScope) {
    // Flags other than 0x10 under mask 0x11 always redraw; the trace key equals the one lambda_17
    // passes to composableLambdaInstance.
    // With mask 131066 (0x1FFFA) the placeholders after bwText are ignored; only the text and
    // colour arguments count.
    Text(stringResource(R.string.planer_andere_zeit_waehlen), color = bwText)
  }
}
