package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object RegisterBirthdateOkLabel {

  /**
   * This matches RegisterYouthOkLabel exactly, so changing one label leaves the other unchanged.
   */
  val content: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(R.string.common_ok),
    )
  }
}
