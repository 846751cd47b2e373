package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwText2

// Inhalt des Abbrechen-Knopfs
internal val GamingProfileCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.common_cancel),
      color = BwText2,
    )
  }
