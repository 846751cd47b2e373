package de.quaririx.app.ui.screens.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object RegisterYouthOkLabel {

  /**
   * This repeats RegisterBirthdateOkLabel's OK label, so edits must be made in both.
   */
  val content: @Composable RowScope.() -> Unit = {
    Text(
      stringResource(R.string.common_ok),
    )
  }
}
