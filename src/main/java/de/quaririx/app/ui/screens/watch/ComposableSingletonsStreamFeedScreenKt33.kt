/*
 * Provides the localized watch-live label as plain Text, leaving its color and style to the
 * surrounding theme and container.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt33 {
  public val watchLiveText: @Composable () -> Unit = {
    Text(text = stringResource(R.string.sfeed_watch_live))
  }
}
