/*
 * Shows the youth registration title as plain text, with its style taken from the enclosing text
 * style.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object RegisterYouthTitle {

  val content: @Composable () -> Unit = {
    Text(
      stringResource(R.string.register_youth_title),
    )
  }
}
