/*
 * Shows the registration title as plain text, taking its style from the surrounding text style.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object RegisterTitle {

  val content: @Composable () -> Unit = {
    Text(
      stringResource(R.string.register_title),
    )
  }
}
