/*
 * Draws a back arrow whose accessibility description reuses the settings back-action string; the
 * auto-mirrored variant points the other way in right-to-left layouts.
 */
package de.quaririx.app.ui.screens.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

internal object RegisterBackIcon {

  val content: @Composable () -> Unit = {
    Icon(
      Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.settings_action_back),
    )
  }
}
