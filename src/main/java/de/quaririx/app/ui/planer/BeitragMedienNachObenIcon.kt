package de.quaririx.app.ui.planer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

/** Pfeil-nach-oben-Icon mit Beschreibung [R.string.planer_nach_oben]. */
internal object BeitragMedienNachObenIcon {
  @Composable
  operator fun invoke() {
    // Without a scope parameter the check uses mask 0x3 and value 0x2; skipping still also needs
    // composer.skipping.
    // Final argument 4 sets only bit 2, so the null modifier takes its default while icon,
    // description and tint are used.
    Icon(Icons.Default.ArrowUpward,
      stringResource(R.string.planer_nach_oben),
      tint = bwText2)
  }
}
