/*
 * Shows the under-13 registration message as plain text, styled by whatever text style encloses
 * it.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object RegisterUnder13Message {

  val content: @Composable () -> Unit = {
    Text(
      stringResource(R.string.register_under13_message),
    )
  }
}
