/*
 * Renders a full-width accent button that, when clicked, only sets the frageBeitritt flag and
 * leaves the follow-up to whoever observes it.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun LiveFanclubBeitrittKnopf(
  kauf: State<Boolean>,
  frageBeitritt: MutableState<Boolean>,
) {
  LiveAkzentKnopf(
    text = stringResource(R.string.live_blaetter_join),
    onClick = { frageBeitritt.value = true },
    enabled = !kauf.value,
    modifier = Modifier.fillMaxWidth(),
  )
}
