/*
 * Holds one reusable composable that shows the profile label, looked up from string resources
 * whenever it composes.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt35 {
  public val lambda7: @Composable () -> Unit = {
    Text(stringResource(R.string.sfeed_profile))
  }
}
